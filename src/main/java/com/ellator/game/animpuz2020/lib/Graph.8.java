package com.ellator.game.animpuz2020.lib;

/**
 * Writes packed pixels into the shared int array backBuffer. Blend mode, alpha, tint colors and
 * strides live in static fields, so they are shared by every caller and must be set before a draw.
 */
public class Graph {
	static int red;
	static int green;
	static int blue;
	static int alpha;
	static int newColor;
	static int newColor_alpha;
	static int pitchHalf;
	static int tm_r;
	static int tm_g;
	static int tm_b;

	static int pixel_flag;
	static int tmOrigColor;
	static PaletteCvt staticPalCvt;
	public static int ALPHA_MAX = 256;
	static int pitch;

	public static int[] backBuffer;

	/* 回転拡大縮小描画 */
	public static void CopyRotateZoomImage(RowData data, int cx, int cy, int y_st, int y_en, int x_st, int x_en, int rx1,
	                                       int ry1, int rx2, int ry2, int scale_rotx, int scale_roty, int scaleFix64X,
	                                       int scaleFix64Y, int yotsukadoX, int yotsukadoY, int rotateFlag, int fx_flag, int view_no, int alph_no) {

		// Draws rows y_st to y_en - 1 and columns x_st to x_en - 1 of backBuffer, sampling data
		// through a rotation about (cx, cy) and a separate scale per axis. Each pixel takes the
		// nearest texel, with no filtering. An empty range draws nothing. staticPalCvt, backBuffer
		// and pitchHalf must already be set, and a null staticPalCvt throws at the data_memid
		// read.
		int rx, ry;
		int	tx_x1, tx_y1;
		int	tx_x2, tx_y2;

		// 転送元の範囲の終端
		tx_x1 = rx1 + rx2;
		// These are the exclusive ends of the source rectangle. With fx_flag 1 or 2 they are also
		// the base the mirrored coordinate is taken from.
		tx_y1 = ry1 + ry2;

		/* サインとコサインの取得 */
		int s64X = ClbMath.Sin[rotateFlag];
		int c64X = ClbMath.Cos[rotateFlag];

		short	data_mid[] = data.data_mid;
		int	data_memid[] = staticPalCvt.data_memid;

		int rotxCos, rotyCos, rotxSin, rotySin, y_st_pitch;
		int s1, s2;
		int color;

		// Strideの値は"2バイト間隔での数値"となっている
		int xbyteRead = data.pitch >> 1;

		// アルファ情報へのインデックス
		int alph_index = 0;

		short[] data_alphch = null;
		int alr_no = data.alphaCount;

		// アルファチャンネルが存在し、番号が範囲内なら
		if (alr_no > 0 && alph_no < alr_no) {

			// アルファチャンネルのポインタをセット
			data_alphch = data.alphaCh_mid2[alph_no];
		}

		// 反転なし
		if (fx_flag == 0) {

			// pixel_flag selects the blend mode. Any value outside 0 to 7 reaches default and
			// draws nothing.
			switch (pixel_flag) {

			case 0:
				// 通常

				for (ry = y_st; ry < y_en; ry++) {

					// pitchHalf is the row stride of backBuffer in ints, so this is the index
					// where row ry starts.
					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					// Both accumulators now hold fixed-point source coordinates for the first
					// pixel of the row. They are the offset from the center (cx, cy) rotated by
					// the table values, plus the scale_rotx and scale_roty offsets.
					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						// 固定小数点を戻し、拡大率（16ビット固定小数点）を掛ける
						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						// Only texels inside [rx1, rx1 + rx2) by [ry1, ry1 + ry2) are read.
						// Destination pixels that map outside that rectangle are left unchanged.
						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							color = data_mid[s1 + xbyteRead * s2];

							// Palette index 255 marks a transparent texel. Any other index is
							// looked up in data_memid to get the value written.
							if (color != 255) {

								// 透過色でなければ
								backBuffer[rx + y_st_pitch] = data_memid[color];
							}
						}

						// Moving one destination pixel right adds c64X to the first accumulator
						// and subtracts s64X from the second. That equals recomputing both
						// products with tx_x2 one larger, so the inner loop needs no rotation
						// multiply.
						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 1:
				// アルファ

				// アルファチャンネルがない場合
				if (data_alphch == null) {

					for (ry = y_st; ry < y_en; ry++) {

						y_st_pitch = pitchHalf * ry;
						tx_x2 = x_st - cx;
						tx_y2 = ry - cy;

						rotxCos = tx_x2 * c64X;
						rotxSin = tx_x2 * s64X;
						rotyCos = tx_y2 * c64X;
						rotySin = tx_y2 * s64X;

						rotxCos = rotxCos + rotySin + scale_rotx;
						rotyCos = rotyCos - rotxSin + scale_roty;

						for (rx = x_st; rx < x_en; rx++) {

							s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
							s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

							if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {
								color = data_mid[s1 + xbyteRead * s2];
								if (color != 255) {
									// Without newColor the palette color is blended straight onto
									// the background. With newColor, the two are first averaged
									// and the average is blended.
									if (newColor == 0) {
										backBuffer[rx + y_st_pitch] = ALPHA_RESULT(data_memid[color], backBuffer[rx + y_st_pitch]);
									} else {
										color = ALPHA_AVERAGE(newColor, data_memid[color]);
										backBuffer[rx + y_st_pitch] = ALPHA_RESULT(color, backBuffer[rx + y_st_pitch]);
									}
								}
							}

							rotxCos += c64X;
							rotyCos -= s64X;
						}
					}
				} else {

					// アルファチャンネルがある場合
					for (ry = y_st; ry < y_en; ry++) {

						y_st_pitch = pitchHalf * ry;
						tx_x2 = x_st - cx;
						tx_y2 = ry - cy;

						rotxCos = tx_x2 * c64X;
						rotxSin = tx_x2 * s64X;
						rotyCos = tx_y2 * c64X;
						rotySin = tx_y2 * s64X;

						rotxCos = rotxCos + rotySin + scale_rotx;
						rotyCos = rotyCos - rotxSin + scale_roty;

						for (rx = x_st; rx < x_en; rx++) {

							s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
							s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

							if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {
								alph_index = s1 + xbyteRead * s2;

								color = data_mid[alph_index];

								// 透過色で無ければ
								if (color != 255) {
									// The per-pixel weight is the channel value scaled by the
									// global alpha. Channel 128 with alpha 256 gives 128, and the
									// background then gets ALPHA_MAX - 128 = 128. A weight of 0
									// skips the write.
									tmOrigColor = (data_alphch[alph_index] * alpha) >> 8;
									if (tmOrigColor > 0) {
										backBuffer[rx + y_st_pitch] = ALPHA_CH_256_RESULT(data_memid[color],
																															backBuffer[rx + y_st_pitch], tmOrigColor, ALPHA_MAX - tmOrigColor);
									}
								}
							}

							rotxCos += c64X;
							rotyCos -= s64X;
						}
					}
				}
				// 終わり
				break;

			case 2:
				// ライト

				// アルファチャンネルがない場合
				if (data_alphch == null) {

					for (ry = y_st; ry < y_en; ry++) {

						y_st_pitch = pitchHalf * ry;
						tx_x2 = x_st - cx;
						tx_y2 = ry - cy;

						rotxCos = tx_x2 * c64X;
						rotxSin = tx_x2 * s64X;
						rotyCos = tx_y2 * c64X;
						rotySin = tx_y2 * s64X;

						rotxCos = rotxCos + rotySin + scale_rotx;
						rotyCos = rotyCos - rotxSin + scale_roty;

						for (rx = x_st; rx < x_en; rx++) {

							s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
							s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

							if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

								color = data_mid[s1 + xbyteRead * s2];
								if (color != 255) {
									// 透過色でなければ
									if (data_memid[color] != 0) {
										backBuffer[rx + y_st_pitch] = LIGHT_RESULT(data_memid[color], backBuffer[rx + y_st_pitch]);
									}
								}
							}

							rotxCos += c64X;
							rotyCos -= s64X;
						}
					}

				} else {
					// アルファチャンネルがある場合
					for (ry = y_st; ry < y_en; ry++) {

						y_st_pitch = pitchHalf * ry;
						tx_x2 = x_st - cx;
						tx_y2 = ry - cy;

						rotxCos = tx_x2 * c64X;
						rotxSin = tx_x2 * s64X;
						rotyCos = tx_y2 * c64X;
						rotySin = tx_y2 * s64X;

						rotxCos = rotxCos + rotySin + scale_rotx;
						rotyCos = rotyCos - rotxSin + scale_roty;

						for (rx = x_st; rx < x_en; rx++) {

							s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
							s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

							if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {
								alph_index = s1 + xbyteRead * s2;

								color = data_mid[alph_index];

								// 透過色で無ければ
								if (color != 255) {
									// The weight is computed as in mode 1, and a zero weight
									// leaves the destination pixel as it is.
									tmOrigColor = (data_alphch[alph_index] * alpha) >> 8;
									if (tmOrigColor > 0) {
										backBuffer[rx + y_st_pitch] = LIGHT_CH_256_RESULT(data_memid[color],
																															backBuffer[rx + y_st_pitch], tmOrigColor);
									}
								}
							}

							rotxCos += c64X;
							rotyCos -= s64X;
						}
					}
				}
				// 終わり
				break;

			case 3:
				// 色変化

				if (newColor == 0) {
					// tm_r, tm_g and tm_b are static and set once per call, before the pixel loop.
					// Without newColor every channel gets alpha itself. With newColor each color
					// is scaled by alpha, so red 200 with alpha 128 gives 100.
					tm_b = alpha;
					tm_g = alpha;
					tm_r = alpha;
				} else {

					tm_r = (red * alpha) >> 8;
					tm_g = (green * alpha) >> 8;
					tm_b = (blue * alpha) >> 8;
				}

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {
							color = data_mid[s1 + xbyteRead * s2];
							if (color != 255) {
								color = data_memid[color];
								backBuffer[rx + y_st_pitch] = SUB_RESULT(color);
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 4:
				// 色変化（加算）

				if (newColor == 0) {
					// The setup is the same as mode 3, here feeding the additive result.
					tm_b = alpha;
					tm_g = alpha;
					tm_r = alpha;
				} else {

					tm_r = (red * alpha) >> 8;
					tm_g = (green * alpha) >> 8;
					tm_b = (blue * alpha) >> 8;
				}

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {
							color = data_mid[s1 + xbyteRead * s2];
							if (color != 255) {
								color = data_memid[color];
								backBuffer[rx + y_st_pitch] = ADD_RESULT(color);
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 5:
				// 陰影

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							color = data_mid[s1 + xbyteRead * s2];
							if (color != 255) {
								// 透過色でなければ
								color = data_memid[color];
								// The source is averaged with the current background before
								// FASTSUB_RESULT, so the output depends on what is already drawn
								// there.
								color = ALPHA_AVERAGE(color, backBuffer[rx + y_st_pitch]);
								backBuffer[rx + y_st_pitch] = FASTSUB_RESULT(color);

							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 6:
				// 白黒

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							color = data_mid[s1 + xbyteRead * s2];
							if (color != 255) {
								color = data_memid[color];
								int totalPixel = 0;
								totalPixel += ((color >> 16) & 0xFF);
								totalPixel += ((color >> 8) & 0xFF);
								totalPixel += (color & 0xFF);

								// This is the integer average of the three 8-bit channels, copied
								// into red, green and blue. (30, 60, 90) averages to 60 and
								// becomes 0x3C3C3C.
								totalPixel = totalPixel / 3;
								totalPixel = (totalPixel << 8) | totalPixel | (totalPixel << 16);
								// At full alpha the gray replaces the pixel. Otherwise gray plus
								// newColor_alpha is blended with the source color, not with the
								// background.
								if (alpha == ALPHA_MAX)
									backBuffer[rx + y_st_pitch] = totalPixel;
								else
									backBuffer[rx + y_st_pitch] = ALPHA_RESULT(totalPixel + newColor_alpha, color);
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 7:
				// 色のみ

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							// Only the source's opacity is checked here, and its color is never
							// read. The background is rewritten through ALPHA_RESULT_NOCOLOR, and
							// newColor_alpha is then added.
							if (data_mid[s1 + xbyteRead * s2] != 255) {
								backBuffer[rx + y_st_pitch] = ALPHA_RESULT_NOCOLOR(backBuffer[rx + y_st_pitch]) + newColor_alpha;
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			default:
				break;
			}

		}
		// 反転あり（1: 左右反転、2: 上下反転）
		else {

			// These are the same eight modes as the unflipped branch. The only difference is the
			// mirrored source coordinate.
			switch (pixel_flag) {

			case 0:
				// 通常

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							if (fx_flag == 1) {
								// The mirror is taken after the bounds test, as tx_x1 - s1 or
								// tx_y1 - s2, and is not tested again. Any fx_flag other than 0, 1
								// or 2 enters this branch but leaves both coordinates unchanged.
								s1 = tx_x1 - s1;
							} else if (fx_flag == 2) {
								s2 = tx_y1 - s2;
							}

							color = data_mid[s1 + xbyteRead * s2];
							if (color != 255) {
								// 透過色でなければ
								backBuffer[rx + y_st_pitch] = data_memid[color];
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 1:
				// アルファ

				// アルファチャンネルがない場合
				if (data_alphch == null) {
					for (ry = y_st; ry < y_en; ry++) {

						y_st_pitch = pitchHalf * ry;
						tx_x2 = x_st - cx;
						tx_y2 = ry - cy;

						rotxCos = tx_x2 * c64X;
						rotxSin = tx_x2 * s64X;
						rotyCos = tx_y2 * c64X;
						rotySin = tx_y2 * s64X;

						rotxCos = rotxCos + rotySin + scale_rotx;
						rotyCos = rotyCos - rotxSin + scale_roty;

						for (rx = x_st; rx < x_en; rx++) {

							s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
							s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

							if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

								if (fx_flag == 1) {
									s1 = tx_x1 - s1;
								} else if (fx_flag == 2) {
									s2 = tx_y1 - s2;
								}

								color = data_mid[s1 + xbyteRead * s2];
								if (color != 255) {

									if (newColor == 0) {
										backBuffer[rx + y_st_pitch] = ALPHA_RESULT(data_memid[color], backBuffer[rx + y_st_pitch]);
									} else {
										color = ALPHA_AVERAGE(newColor, data_memid[color]);
										backBuffer[rx + y_st_pitch] = ALPHA_RESULT(color, backBuffer[rx + y_st_pitch]);
									}
								}
							}

							rotxCos += c64X;
							rotyCos -= s64X;
						}
					}
				} else {
					// アルファチャンネルがある場合
					for (ry = y_st; ry < y_en; ry++) {

						y_st_pitch = pitchHalf * ry;
						tx_x2 = x_st - cx;
						tx_y2 = ry - cy;

						rotxCos = tx_x2 * c64X;
						rotxSin = tx_x2 * s64X;
						rotyCos = tx_y2 * c64X;
						rotySin = tx_y2 * s64X;

						rotxCos = rotxCos + rotySin + scale_rotx;
						rotyCos = rotyCos - rotxSin + scale_roty;

						for (rx = x_st; rx < x_en; rx++) {

							s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
							s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

							if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

								if (fx_flag == 1) {
									s1 = tx_x1 - s1;
								} else if (fx_flag == 2) {
									s2 = tx_y1 - s2;
								}

								alph_index = s1 + xbyteRead * s2;
								color = data_mid[alph_index];

								// 透過色で無ければ
								if (color != 255) {
									tmOrigColor = (data_alphch[alph_index] * alpha) >> 8;
									if (tmOrigColor > 0) {
										backBuffer[rx + y_st_pitch] =
											ALPHA_CH_256_RESULT(
												data_memid[color],
												backBuffer[rx + y_st_pitch],
												tmOrigColor,
												ALPHA_MAX - tmOrigColor
											);

									}
								}
							}

							rotxCos += c64X;
							rotyCos -= s64X;
						}
					}
				}
				// 終わり
				break;

			case 2:
				// ライト

				// アルファチャンネルがない場合
				if (data_alphch == null) {

					for (ry = y_st; ry < y_en; ry++) {

						y_st_pitch = pitchHalf * ry;
						tx_x2 = x_st - cx;
						tx_y2 = ry - cy;

						rotxCos = tx_x2 * c64X;
						rotxSin = tx_x2 * s64X;
						rotyCos = tx_y2 * c64X;
						rotySin = tx_y2 * s64X;

						rotxCos = rotxCos + rotySin + scale_rotx;
						rotyCos = rotyCos - rotxSin + scale_roty;

						for (rx = x_st; rx < x_en; rx++) {

							s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
							s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

							if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

								if (fx_flag == 1) {
									s1 = tx_x1 - s1;
								} else if (fx_flag == 2) {
									s2 = tx_y1 - s2;
								}

								color = data_mid[s1 + xbyteRead * s2];
								if (color != 255) {
									// 透過色でなければ
									if (data_memid[color] != 0) {
										backBuffer[rx + y_st_pitch] = LIGHT_RESULT(data_memid[color], backBuffer[rx + y_st_pitch]);
									}
								}
							}

							rotxCos += c64X;
							rotyCos -= s64X;
						}
					}

				} else {
					// アルファチャンネルがある場合
					for (ry = y_st; ry < y_en; ry++) {

						y_st_pitch = pitchHalf * ry;
						tx_x2 = x_st - cx;
						tx_y2 = ry - cy;

						rotxCos = tx_x2 * c64X;
						rotxSin = tx_x2 * s64X;
						rotyCos = tx_y2 * c64X;
						rotySin = tx_y2 * s64X;

						rotxCos = rotxCos + rotySin + scale_rotx;
						rotyCos = rotyCos - rotxSin + scale_roty;

						for (rx = x_st; rx < x_en; rx++) {

							s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
							s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

							if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

								if (fx_flag == 1) {
									s1 = tx_x1 - s1;
								} else if (fx_flag == 2) {
									s2 = tx_y1 - s2;
								}

								alph_index = s1 + xbyteRead * s2;
								color = data_mid[alph_index];

								// 透過色で無ければ
								if (color != 255) {
									tmOrigColor = (data_alphch[alph_index] * alpha) >> 8;
									if (tmOrigColor > 0) {
										backBuffer[rx + y_st_pitch] =
											LIGHT_CH_256_RESULT(
												data_memid[color],
												backBuffer[rx + y_st_pitch],
												tmOrigColor);
									}
								}
							}

							rotxCos += c64X;
							rotyCos -= s64X;
						}
					}
				}
				// 終わり
				break;

			case 3:
				// 色変化

				if (newColor == 0) {
					tm_b = alpha;
					tm_g = alpha;
					tm_r = alpha;
				} else {
					tm_r = (red * alpha) >> 8;
					tm_g = (green * alpha) >> 8;
					tm_b = (blue * alpha) >> 8;
				}

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							if (fx_flag == 1) {
								s1 = tx_x1 - s1;
							} else if (fx_flag == 2) {
								s2 = tx_y1 - s2;
							}

							color = data_mid[s1 + xbyteRead * s2];
							if (color != 255) {
								color = data_memid[color];
								backBuffer[rx + y_st_pitch] = SUB_RESULT(color);
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 4:
				// 色変化（加算）

				if (newColor == 0) {
					tm_b = alpha;
					tm_g = alpha;
					tm_r = alpha;
				} else {
					tm_r = (red * alpha) >> 8;
					tm_g = (green * alpha) >> 8;
					tm_b = (blue * alpha) >> 8;
				}

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							if (fx_flag == 1) {
								s1 = tx_x1 - s1;
							} else if (fx_flag == 2) {
								s2 = tx_y1 - s2;
							}

							color = data_mid[s1 + xbyteRead * s2];
							if (color != 255) {

								color = data_memid[color];
								backBuffer[rx + y_st_pitch] = ADD_RESULT(color);
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 5:
				// 陰影

				for (ry = y_st; ry < y_en; ry++) {
					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							if (fx_flag == 1) {
								s1 = tx_x1 - s1;
							} else if (fx_flag == 2) {
								s2 = tx_y1 - s2;
							}

							color = data_mid[s1 + xbyteRead * s2];

							if (color != 255) {
								// 透過色でなければ
								color = data_memid[color];
								color = ALPHA_AVERAGE(color, backBuffer[rx + y_st_pitch]);
								backBuffer[rx + y_st_pitch] = FASTSUB_RESULT(color);
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 6:
				// 白黒

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							if (fx_flag == 1) {
								s1 = tx_x1 - s1;
							} else if (fx_flag == 2) {
								s2 = tx_y1 - s2;
							}

							color = data_mid[s1 + xbyteRead * s2];
							if (color != 255) {

								color = data_memid[color];
								int totalPixel = 0;
								totalPixel += ((color >> 16) & 0xFF);
								totalPixel += ((color >> 8) & 0xFF);
								totalPixel += (color & 0xFF);

								totalPixel = totalPixel / 3;
								totalPixel = (totalPixel << 8) | totalPixel | (totalPixel << 16);
								if (alpha == ALPHA_MAX)
									backBuffer[rx + y_st_pitch] = totalPixel;
								else
									backBuffer[rx + y_st_pitch] = ALPHA_RESULT(totalPixel + newColor_alpha, color);
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 7:
				// 色のみ

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							if (fx_flag == 1) {
								s1 = tx_x1 - s1;
							} else if (fx_flag == 2) {
								s2 = tx_y1 - s2;
							}

							if (data_mid[s1 + xbyteRead * s2] != 255) {
								// 透過色でなければ
								backBuffer[rx + y_st_pitch] = ALPHA_RESULT_NOCOLOR(backBuffer[rx + y_st_pitch]) + newColor_alpha;
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			default:
				break;
			}
		}
	}
}
