package com.ellator.game.animpuz2020.data;

import com.ellator.game.animpuz2020.lib.ClbRms;

// 결제 내역을 위한 구조

public class PayChargingData {
    private int		order;					// 주문 번호
    private byte	code;					// 결제 코드
    private byte	kindName;				// 상품 이름 종류
    private int		cnt;					// 상품 개수
    private int		money;					// 결제 금액
    private long	date;					// 결제 날짜

    /**
     * Writes 4+1+1+4+4+8 = 22 bytes in field order; any reader must match it. Always returns 1.
     */
    public int SaveData()
    {
        ClbRms.writeInt(order);
        ClbRms.writeByte(code);
        ClbRms.writeByte(kindName);
        ClbRms.writeInt(cnt);
        ClbRms.writeInt(money);
        ClbRms.writeLong(date);
        return 1;
    }
}
