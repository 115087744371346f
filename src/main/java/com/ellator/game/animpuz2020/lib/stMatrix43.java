package com.ellator.game.animpuz2020.lib;

/**
 * 4x3 matrix work buffer; Graph only allocates it.
 */
public class stMatrix43 {
}
