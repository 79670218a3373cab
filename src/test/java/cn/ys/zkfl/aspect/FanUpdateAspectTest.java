package cn.ys.zkfl.aspect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.domain.entity.Goods;

@RunWith(RobolectricTestRunner.class)
public class FanUpdateAspectTest {

    /** Goods.getFan() is woven: the aspect floors the rebate to cents and adds four floored 5% steps. */
    @Test
    public void wovenGetFanAddsFourFlooredFivePercentSteps() {
        SPUtils.putFloat("FAN_RATE193", 1f); // the stored rate of a logged-out user
        Goods goods = new Goods();
        goods.setPrice(1990);
        goods.setCoupon(500);
        // With rateWl 2000 the rebate is 1490 × 0.2 = 298.00; each 5% step is 14.90, so four steps
        // add 59.60.
        goods.setRateWl(2000);

        // (1990 - 500) * 2000 / 100 / 100 = 298.00, plus 4 * 14.90
        assertEquals(357.60f, goods.getFan(), 0.001f);
        // The true price subtracts the raised rebate: 1990 - 500 - 357.60
        assertEquals(1132.40f, goods.getTruePrice(), 0.001f);
    }
}
