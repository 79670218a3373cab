/*
 * Read-only view of a product: rebate, sales count, prices and coupon. The TYPE_ constants give
 * integer source codes from 0 to 10, matching the int that getGoodType returns.
 */
package cn.ys.zkfl.domain.ext;

public interface V1GoodFun {


       int TYPE_OTHER = 0;
       int TYPE_TB = 1;
       int TYPE_TMALL = 2;
       int TYPE_PDD = 3;
       int TYPE_SECONDS_KILL_GOOD = 4;
       int TYPE_JD = 5;
       int TYPE_WPH = 6;
       int TYPE_SUNNING = 7;
       int TYPE_KAOLA = 8;
       int TYPE_DOUYIN = 9;
       int TYPE_DY_ROOM_GOOD = 10;

       boolean isFan();

       float getFan();

       int getSoldout();

       float getOriginPrice();

       float getTruePrice();

       /**
        * getCoupon returns an int value, while isCoupon reports separately whether a coupon
        * applies.
        */
       int getCoupon();

       boolean isCoupon();

       int getGoodType();

       float getRealRate();
}
