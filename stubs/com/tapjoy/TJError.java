// Stand-in for the Tapjoy SDK's TJError, which cannot be had here.
package com.tapjoy;

public class TJError {
	public String message;
}
