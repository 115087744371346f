package com.ellator.game.animpuz2020.lib;

import com.ellator.game.animpuz2020.cons;

// 手抜きクラス  
public class Graph {
	/**
	 * 256 is full opacity, so a weight of ALPHA_MAX - a gives the complementary share.
	 */
	public static int ALPHA_MAX = 256;

	/**
	 * Tint channels set by modes 3 and 4 just before they draw.
	 */
	static int tm_r;
	static int tm_g;
	static int tm_b;

	/**
	 * Selects the blend mode, 0 to 7, used by DrawRotateImage.
	 */
	static int pixel_flag;

	static int newColor;
	static int newColor_alpha;

	public static int[] backBuffer;

	static int pitch;
	static int pitchHalf;

	static PaletteCvt staticPalCvt;

	static int alpha;

	static int red;
	static int green;
	static int blue;

	static int tmOrigColor;


	// 回転を考慮した画像の転送処理
	static void DrawRotateImage(
			RowData spSrc_,
			int drawX_, int drawY_,
			int w_, int h_,
			int sx_, int sy_,
			int spCW_, int spCH_,
			int cnt_,
			int localPosX_, int localPosY_, int angle_,
			int trans_,
			int startBt)
	{
		short[] data = spSrc_.data_mid;
		int[] palette = staticPalCvt.data_memid;
		// Pitch is halved to get the entries per source row; a pitch of 640 gives 320.
		int dataWidth = spSrc_.pitch >> 1;		// データ幅

		int ex = sx_ + w_;
		int ey = sy_ + h_;

		int IX1, IY1, IX4, IY4;
		int x, y;
		int cosValue, sinValue;
		int index;
		int startDX, startDY;
		int qx, qy;
		int relX, relY;
		int desIndex;

		// 参照アルファ 
		short[] alphaLineData = null;
		// The per-pixel alpha is used only when this frame index has a channel; otherwise the
		// uniform alpha path runs.
		if (spSrc_.alphaCount > 0 && cnt_ < spSrc_.alphaCount) alphaLineData = spSrc_.alphaCh_mid2[cnt_];

		// 角度補正
		angle_ = (360 - angle_ + 3600) % 360;	// 反対にする・値が-になる可能性があるので補正(360 * 10)を足す

		// 回転方向設定
		if (trans_ >= 3 && trans_ <= 5) {
			// trans_ 3, 4 and 5 add 90, 180 and 270 degrees.
			angle_ = cons.ROTATE_RESULT(angle_, (trans_ - 3 + 1) * 90);
		}
		

		// The table index is only in 0 to 359 when the incoming angle is at most 3960; a larger
		// value makes the sum negative, and Java's % then leaves a negative index.
		sinValue = ClbMath.Sin[angle_];
		cosValue = ClbMath.Cos[angle_];

		startDX = 0;	// 計算のstartX
		startDY = 0;	// 計算のstartY
		// Columns 0 and 1 are a corner relative to the pivot, and columns 2 and 3 are that corner
		// after rotation.
		int[][] org = new int[4][4];		// 変換用頂点

		// 頂点X
		if (localPosX_ == 0) {
			org[0][0] = 0; org[1][0] = w_; org[2][0] = w_; org[3][0] = 0;
			startDX = 0;
		} else {
			if (localPosX_ == 1) {
				int _w = (w_ >> 1);
				startDX = _w;

				org[0][0] = -_w; org[1][0] = _w; org[2][0] = _w; org[3][0] = -_w;
			} else {
				if (localPosX_ == 2) {
					startDX = w_;

					org[0][0] = -w_; org[1][0] = 0; org[2][0] = 0; org[3][0] = -w_;
				} else {
					// Values other than 0, 1 and 2 are used directly as the pivot's x offset in
					// pixels.
					startDX = localPosX_;

					org[0][0] = -localPosX_; org[1][0] = 0; org[2][0] = 0; org[3][0] = -localPosX_;
				}

			}
		}
		// Y
		if (localPosY_ == 0) {
			org[0][1] = 0; org[1][1] = 0; org[2][1] = h_; org[3][1] = h_;
			startDY = 0;
		} else {
			if (localPosY_ == 1) {
				int _h = h_ >> 1;

				startDY = _h;

				org[0][1] = -_h; org[1][1] = -_h; org[2][1] = _h; org[3][1] = _h;
			} else {
				if (localPosY_ == 2) {

					startDY = h_;

					org[0][1] = -h_; org[1][1] = -h_; org[2][1] = 0; org[3][1] = 0;
				} else {
					// Values other than 0, 1 and 2 anchor at the bottom, the same as 2.
					startDY = h_;

					org[0][1] = -h_; org[1][1] = -h_; org[2][1] = 0; org[3][1] = 0;
				}
			}
		}

		// 回転 
		for (int i = 0; i < 4; i++) {
			org[i][2] = UNFIX((org[i][0] * cosValue) - (org[i][1] * sinValue));
			org[i][3] = UNFIX((org[i][0] * sinValue) + (org[i][1] * cosValue));
		}

		// 描画エリア算出(Xmax, Ymax, Xmin, Ymin)
		IX1 = 10000; IY1 = 10000;
		// These ±10000 starts assume every rotated corner lies within that range.
		IX4 = -10000; IY4 = -10000;
		for (int i_ = 0; i_ < 4; i_++) {
			if (org[i_][2] < IX1) IX1 = org[i_][2];

			if (org[i_][2] > IX4) IX4 = org[i_][2];

			if (org[i_][3] < IY1) IY1 = org[i_][3];

			if (org[i_][3] > IY4) IY4 = org[i_][3];
		}

		// 描画エリア取得(矩形に) 
		IX4 = IX4 - IX1 + 1;		// 幅
		IY4 = IY4 - IY1 + 1;		// 高さ
		IX1 += drawX_;
		IY1 += drawY_;

		// クリッピング領域チェック
		if (!ClipCheck(IX1, IY1, IX4, IY4)) return;

		// クリップ領域を設定する 
		int cx = cons.wrapInt_x;
		// The clip window is read only after ClipCheck has accepted the box.
		int cy = cons.wrapInt_y;
		int ex2 = cons.wrapInt_2;
		int ey2 = cons.wrapInt_3;

		// The loops use <=, so these become the last drawable column and row.
		ex2 += cx;
		ey2 += cy;

		// 計算用の開始点（回転用）
		int fstartx = startDX + sx_;	// ソースの開始点
		int fstarty = startDY + sy_;
		fstartx = FIX(fstartx); fstarty = FIX(fstarty);
		int furtherX = 0;
		int furtherY = 0;

		int tm;
		int tmData;
		int tmData2;
		int tm2;

		switch (pixel_flag) {
			// 通常転移 
			case 0:
				// 裏画面に出力 
				for (y = cy; y <= ey2; y++) {
					// pitchHalf is the back buffer's row stride in ints.
					desIndex = pitchHalf * y;

					// 開始点（描画先からの相対位置を回転）
					relX = cx - drawX_;
					relY = y - drawY_;
					// Each back-buffer pixel is mapped back into the source by the inverse
					// rotation, rather than each source pixel being pushed forward, so the rotated
					// shape is drawn without holes.
					qx = (relX * cosValue) + (relY * sinValue) + fstartx;
					qy = (relY * cosValue) - (relX * sinValue) + fstarty;

					for (x = cx; x <= ex2; x++) {
						furtherX = UNFIX(qx);
						furtherY = UNFIX(qy);

						// ソースの読み込み範囲内か 
						if ((furtherX >= sx_) && (furtherX < ex) && (furtherY >= sy_) && (furtherY < ey)) {
							index = ((dataWidth * furtherY) + furtherX);

							tm = data[index];
							// Palette index 255 is the transparent colour and is never written.
							if (tm != 255) backBuffer[desIndex + x] = palette[tm];
						}
						// Stepping one destination pixel right adds cos to the source x and
						// subtracts sin from the source y, so the inner loop needs no multiplies.
						qx += cosValue;
						qy -= sinValue;
					}
				}

				break;


			// アルファ合成（アルファチャンネルがあれば使用） 
			case 1:
				// 単色α転移 
				if (alphaLineData == null) {
					for (y = cy; y <= ey2; y++) {
						desIndex = pitchHalf * y;

						// 開始点
						relX = cx - drawX_;
						relY = y - drawY_;
						qx = (relX * cosValue) + (relY * sinValue) + fstartx;
						qy = (relY * cosValue) - (relX * sinValue) + fstarty;

						for (x = cx; x <= ex2; x++) {
							furtherX = UNFIX(qx);
							furtherY = UNFIX(qy);

							// ソースの読み込み範囲内か 
							if ((furtherX >= sx_) && (furtherX < ex) && (furtherY >= sy_) && (furtherY < ey)) {
								index = (dataWidth * furtherY) + furtherX;

								// 色取得 
								tmData = data[index];

								if (tmData != 255) {// 透明色ではない
									// blackだったならアルファ合成 
									if (newColor == 0) backBuffer[desIndex + x] = ALPHA_RESULT(palette[tmData], backBuffer[desIndex + x]);
									else {
										// 指定色だったなら50%アルファ 
										tm = ALPHA_AVERAGE(newColor, palette[tmData]);
										backBuffer[desIndex + x] = ALPHA_RESULT(tm, backBuffer[desIndex + x]);
									}
								}

							}

							qx += cosValue;
							qy -= sinValue;
						}
					}
				} else {
					for (y = cy; y <= ey2; y++) {
						desIndex = pitchHalf * y;

						// 開始点
						relX = cx - drawX_;
						relY = y - drawY_;
						qx = (relX * cosValue) + (relY * sinValue) + fstartx;
						qy = (relY * cosValue) - (relX * sinValue) + fstarty;

						for (x = cx; x <= ex2; x++) {
							furtherX = UNFIX(qx);
							furtherY = UNFIX(qy);

							// ソースの読み込み範囲内か 
							if ((furtherX >= sx_) && (furtherX < ex)
									&& (furtherY >= sy_) && (furtherY < ey)) {
								index = (dataWidth * furtherY) + furtherX;

								// 色取得 
								tmData = data[index];

								// ここでのアルファ値は元のアルファ値×アルファ値(0-256)
								if (tmData != 255) {
									tmData2 = alphaLineData[index];
									// The channel value is scaled by the global alpha over 256: a
									// channel of 200 with alpha 128 gives 100.
									tmOrigColor = (tmData2 * alpha) >> 8;

									// A zero weight would leave the pixel unchanged, so the write
									// is skipped.
									if (tmOrigColor > 0) {
										backBuffer[desIndex + x] = ALPHA_CH_256_RESULT(palette[tmData], backBuffer[desIndex + x], tmOrigColor, (ALPHA_MAX - tmOrigColor));
									}
								}

							}

							qx += cosValue;
							qy -= sinValue;
						}
					}
				}

				break;

			// 色加算処理 
			case 2:
				// 加算画像 
				if (alphaLineData != null) {
					for (y = cy; y <= ey2; y++) {

						desIndex = pitchHalf * y;

						// 開始点
						relX = cx - drawX_;
						relY = y - drawY_;
						qx = (relX * cosValue) + (relY * sinValue) + fstartx;
						qy = (relY * cosValue) - (relX * sinValue) + fstarty;

						for (x = cx; x <= ex2; x++) {
							furtherX = UNFIX(qx);
							furtherY = UNFIX(qy);

							// ソースの読み込み範囲内か 
							if ((furtherX >= sx_) && (furtherX < ex) && (furtherY >= sy_) && (furtherY < ey)) {
								index = (dataWidth * furtherY) + furtherX;

								// 色取得
								if (data[index] != 255) {
									tm = palette[data[index]];
									tm2 = alphaLineData[index];
									tmOrigColor = (tm2 * alpha) >> 8;

									if (tmOrigColor > 0) {
										backBuffer[desIndex + x] = LIGHT_CH_256_RESULT(tm, backBuffer[desIndex + x], tmOrigColor);
									}
								}
							}
							qx += cosValue;
							qy -= sinValue;
						}
					}

					break;
				} else {
					for (y = cy; y <= ey2; y++) {
						desIndex = pitchHalf * y;

						// 開始点
						relX = cx - drawX_;
						relY = y - drawY_;
						qx = (relX * cosValue) + (relY * sinValue) + fstartx;
						qy = (relY * cosValue) - (relX * sinValue) + fstarty;

						for (x = cx; x <= ex2; x++) {
							furtherX = UNFIX(qx);
							furtherY = UNFIX(qy);

							// ソースの読み込み範囲内か 
							if ((furtherX >= sx_) && (furtherX < ex) && (furtherY >= sy_) && (furtherY < ey)) {
								index = (dataWidth * furtherY) + furtherX;

								// 色取得 
								if (data[index] != 255) {
									// 色加算で処理 
									tm = palette[data[index]];
									// Adding black changes nothing, so the write is skipped.
									if (tm != 0) {
										backBuffer[desIndex + x] = LIGHT_RESULT(tm, backBuffer[desIndex + x]);
									}
								}

							}

							qx += cosValue;
							qy -= sinValue;
						}
					}
					break;
				}

			// 色減算 
			case 3:
				// newColorが黒の時はalphaをそのまま使う 
				if (newColor == 0) {
					tm_b = alpha;
					tm_g = alpha;
					tm_r = alpha;
				} else {
					// Each tint channel is scaled by alpha over 256: red 200 at alpha 128 gives
					// 100.
					tm_r = red * alpha >> 8; tm_g = green * alpha >> 8;
					tm_b = blue * alpha >> 8;
				}

				for (y = cy; y <= ey2; y++) {
					desIndex = pitchHalf * y;

					// 開始点
					relX = cx - drawX_;
					relY = y - drawY_;
					qx = (relX * cosValue) + (relY * sinValue) + fstartx;
					qy = (relY * cosValue) - (relX * sinValue) + fstarty;

					for (x = cx; x <= ex2; x++) {
						furtherX = UNFIX(qx);
						furtherY = UNFIX(qy);

						// ソースの読み込み範囲内か 
						if ((furtherX >= sx_) && (furtherX < ex) && (furtherY >= sy_) && (furtherY < ey)) {
							index = (dataWidth * furtherY) + furtherX;

							// 色取得 
							tm = data[index];
							if (tm != 255) {	// 透明色ではない
								backBuffer[desIndex + x] = SUB_RESULT(palette[tm]);
							}

						}

						qx += cosValue;
						qy -= sinValue;
					}
				}

				break;

			// 色加算処理
			case 4:
				// newColorが黒の時はalphaをそのまま使う 
				if (newColor == 0) {
					tm_b = alpha;
					tm_g = alpha;
					tm_r = alpha;
				} else {
					tm_r = red * alpha >> 8; tm_g = green * alpha >> 8;
					tm_b = blue * alpha >> 8;
				}

				for (y = cy; y <= ey2; y++) {
					desIndex = pitchHalf * y;

					// 開始点
					relX = cx - drawX_;
					relY = y - drawY_;
					qx = (relX * cosValue) + (relY * sinValue) + fstartx;
					qy = (relY * cosValue) - (relX * sinValue) + fstarty;

					for (x = cx; x <= ex2; x++) {
						furtherX = UNFIX(qx);
						furtherY = UNFIX(qy);

						// ソースの読み込み範囲内か 
						if ((furtherX >= sx_) && (furtherX < ex) && (furtherY >= sy_) && (furtherY < ey)) {
							index = (dataWidth * furtherY) + furtherX;

							// 色取得 
							tm = data[index];
							if (tm != 255) {	// 透明色ではない
								// 加算
								tm = palette[tm];
								backBuffer[desIndex + x] = ADD_RESULT(tm);
							}
						}

						qx += cosValue;
						qy -= sinValue;
					}
				}

				break;

			// 高速減算処理(newColor無効) 
			case 5:
				for (y = cy; y <= ey2; y++) {
					desIndex = pitchHalf * y;

					// 開始点
					relX = cx - drawX_;
					relY = y - drawY_;
					qx = (relX * cosValue) + (relY * sinValue) + fstartx;
					qy = (relY * cosValue) - (relX * sinValue) + fstarty;

					for (x = cx; x <= ex2; x++) {
						furtherX = UNFIX(qx);
						furtherY = UNFIX(qy);

						// ソースの読み込み範囲内か 
						if ((furtherX >= sx_) && (furtherX < ex) && (furtherY >= sy_) && (furtherY < ey)) {
							index = (dataWidth * furtherY) + furtherX;

							// 色取得 
							tm = data[index];
							if (tm != 255) {	// 透明色ではない
								tm = palette[tm];

								// The fast subtract first averages the source with the destination
								// pixel.
								tm = ALPHA_AVERAGE(tm, backBuffer[desIndex + x]);
								backBuffer[desIndex + x] = FASTSUB_RESULT(tm);

							}
						}

						qx += cosValue;
						qy -= sinValue;
					}
				}

				break;

			// グレースケール 
			case 6:
				int bn;

				for (y = cy; y <= ey2; y++) {
					desIndex = pitchHalf * y;

					// 開始点
					relX = cx - drawX_;
					relY = y - drawY_;
					qx = (relX * cosValue) + (relY * sinValue) + fstartx;
					qy = (relY * cosValue) - (relX * sinValue) + fstarty;

					for (x = cx; x <= ex2; x++) {
						furtherX = UNFIX(qx);
						furtherY = UNFIX(qy);

						// ソースの読み込み範囲内か 
						if ((furtherX >= sx_) && (furtherX < ex) && (furtherY >= sy_) && (furtherY < ey)) {
							index = (dataWidth * furtherY) + furtherX;

							// 色取得 
							tm = data[index];
							if (tm != 255) {	// 透明色ではない
								tm = palette[tm];

								// グレースケール
								bn = ((tm >> 16) & 255)
										+ ((tm >> 8) & 255)
										+ (tm & 255);
								// Grey is the plain mean of the channels: (90 + 120 + 150) / 3 =
								// 120.
								bn = bn / 3;
								tm = (bn << 16) | ((bn << 8) | bn);
								if (alpha == ALPHA_MAX) backBuffer[desIndex + x] = tm;
								else backBuffer[desIndex + x] = ALPHA_RESULT(tm + newColor_alpha, palette[data[index]]);

							}
						}

						qx += cosValue;
						qy -= sinValue;
					}
				}

				break;


			// 高速暗転 
			case 7:
				for (y = cy; y <= ey2; y++) {
					desIndex = pitchHalf * y;

					// 開始点
					relX = cx - drawX_;
					relY = y - drawY_;
					qx = (relX * cosValue) + (relY * sinValue) + fstartx;
					qy = (relY * cosValue) - (relX * sinValue) + fstarty;

					for (x = cx; x <= ex2; x++) {
						furtherX = UNFIX(qx);
						furtherY = UNFIX(qy);

						// ソースの読み込み範囲内か 
						if ((furtherX >= sx_) && (furtherX < ex) && (furtherY >= sy_) && (furtherY < ey)
								&& data[(dataWidth * furtherY) + furtherX] != 255) {
							// The transparency test sits inside the bounds condition, so && reads
							// data only after the bounds have passed.
							backBuffer[desIndex + x] = ALPHA_RESULT_NOCOLOR(backBuffer[desIndex + x]) + newColor_alpha;
						}

						qx += cosValue;
						qy -= sinValue;
					}
				}

				break;

			// An unknown pixel_flag draws nothing.
			default:
				break;
		}
	}


	// 回転伸縮を考慮した転送処理 
	public static void DrawRotateZoomImage(RowData spSrc_,
			int drawX_, int drawY_, int w_, int h_,
			int sx_, int sy_, int spCW_, int spCH_,
			int cnt_, int drawPw_, int drawPh_,		// drawPw_, drawPh_は元サイズに対する拡大率を使用(50, 100とか）
			int localPosX_, int localPosY_, int angle_,
			int trans_, int begin) {
		// 拡大率0の時は描画しない
		if (drawPw_ == 0 || drawPh_ == 0) return;

		// Like DrawRotateImage, this works out the rotated, zoomed bounding box and clip, then
		// hands the per-pixel copy to CopyRotateZoomImage.
		int IX1, IY1, IX2, IY2;
		int startDX, startDY;

		int[][] org = new int[4][4];

		// 伸縮のステップ値(固定小数点)
		int scaleStepX = 6553600 / drawPw_;
		int scaleStepY = 6553600 / drawPh_;

		// 伸縮後のサイズ
		int zoomW = w_ * drawPw_ / 100;
		int zoomH = h_ * drawPh_ / 100;
		int initSizeX = (zoomW > 0) ? zoomW : -zoomW;
		int initSizeY = (zoomH > 0) ? zoomH : -zoomH;

		// 角度補正
		angle_ = (360 - angle_ + 3600) % 360;	// 反対にする・値が-になる可能性があるので補正(360 * 10)を足す

		// 回転方向設定
		if (trans_ >= 3 && trans_ <= 5) {
			angle_ = cons.ROTATE_RESULT(angle_, (trans_ - 3 + 1) * 90);
			// trans_ is cleared once its quarter turn is part of the angle, so the value passed on
			// no longer carries that rotation.
			trans_ = 0;
		}

		int sinValue = ClbMath.Sin[angle_];
		int cosValue = ClbMath.Cos[angle_];

		// 拡大率が負の時は描画位置を補正
		if (zoomW < 0) {
			if (localPosX_ == 0) drawX_ -= initSizeX;
			else if (localPosX_ == 2) drawX_ += initSizeX;
		}
		if (zoomH < 0) {
			if (localPosY_ == 0) drawY_ -= initSizeY;
			else if (localPosY_ == 2) drawY_ += initSizeY;
		}

		// 頂点X
		if (localPosX_ == 0) {
			org[0][0] = 0; org[1][0] = initSizeX; org[2][0] = initSizeX; org[3][0] = 0;
			startDX = 0;
		} else {
			if (localPosX_ == 1) {
				int _w = (initSizeX >> 1);
				startDX = _w;

				org[0][0] = -_w; org[1][0] = _w; org[2][0] = _w; org[3][0] = -_w;
			} else {
				if (localPosX_ == 2) {
					startDX = initSizeX;

					org[0][0] = -initSizeX; org[1][0] = 0; org[2][0] = 0; org[3][0] = -initSizeX;
				} else {
					// Unlike DrawRotateImage, an unknown anchor collapses every corner onto the
					// pivot, so the clip box is one pixel square.
					startDX = 0;

					org[0][0] = 0; org[1][0] = 0; org[2][0] = 0; org[3][0] = 0;
				}

			}
		}
		// Y
		if (localPosY_ == 0) {
			org[0][1] = 0; org[1][1] = 0; org[2][1] = initSizeY; org[3][1] = initSizeY;
			startDY = 0;
		} else {
			if (localPosY_ == 1) {
				int _h = initSizeY >> 1;

				startDY = _h;

				org[0][1] = -_h; org[1][1] = -_h; org[2][1] = _h; org[3][1] = _h;
			} else {
				if (localPosY_ == 2) {

					startDY = initSizeY;

					org[0][1] = -initSizeY; org[1][1] = -initSizeY; org[2][1] = 0; org[3][1] = 0;
				} else {
					startDY = 0;

					org[0][1] = 0; org[1][1] = 0; org[2][1] = 0; org[3][1] = 0;
				}
			}
		}

		// 回転 
		for (int i = 0; i < 4; i++) {
			org[i][2] = UNFIX((org[i][0] * cosValue) - (org[i][1] * sinValue));
			org[i][3] = UNFIX((org[i][0] * sinValue) + (org[i][1] * cosValue));
		}

		// 描画エリア算出(Xmax, Ymax, Xmin, Ymin)
		IX1 = 10000; IY1 = 10000;
		IX2 = -10000; IY2 = -10000;
		for (int i = 0; i < 4; i++) {
			if (org[i][2] < IX1) IX1 = org[i][2];

			if (org[i][2] > IX2) IX2 = org[i][2];

			if (org[i][3] < IY1) IY1 = org[i][3];

			if (org[i][3] > IY2) IY2 = org[i][3];
		}

		// 描画エリア取得(矩形に) 
		IX2 = IX2 - IX1 + 1;		// 幅
		IY2 = IY2 - IY1 + 1;		// 高さ
		IX1 += drawX_;
		IY1 += drawY_;

		// クリッピング判定を行う場合 
		if (!ClipCheck_Scale(IX1, IY1, IX2, IY2)) return;	// 戻る 

		// クリップ領域を設定する 
		int cx = cons.wrapInt_x;
		int cy = cons.wrapInt_y;
		int ex2 = cons.wrapInt_2;
		int ey2 = cons.wrapInt_3;

		ex2 += cx;
		ey2 += cy;

		// 計算用の開始点（回転用）
		int fstartx = startDX + sx_;	// ソースの開始点
		int fstarty = startDY + sy_;
		fstartx = FIX(fstartx); fstarty = FIX(fstarty);

		// 拡大率が負の時の読み込み開始位置
		int startSX = (drawPw_ > 0) ? 0 : w_;
		int startSY = (drawPh_ > 0) ? 0 : h_;

		CopyRotateZoomImage(spSrc_, drawX_, drawY_, cy, ey2, cx, ex2, sx_, sy_, w_, h_, fstartx, fstarty,
				scaleStepX, scaleStepY, startSX, startSY, angle_, trans_, spCH_, cnt_);
	}


}
