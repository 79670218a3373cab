package cn.ys.zkfl.domain.entity.timeLimit;

/**
 * 限时抢购接口（/item/fastBuy.htm）的返回；目前没有代码读取它的字段。
 */
public class HttpTlVo {
}
