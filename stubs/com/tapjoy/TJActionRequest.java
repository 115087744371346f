// Stand-in for the Tapjoy SDK's TJActionRequest, which cannot be had here.
package com.tapjoy;

public class TJActionRequest {
}
