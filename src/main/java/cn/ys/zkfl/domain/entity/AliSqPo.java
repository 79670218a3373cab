package cn.ys.zkfl.domain.entity;

import cn.ys.zkfl.commonlib.utils.CommonUtils;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * 已授权的淘宝账号，nick 为淘宝昵称（解除授权也按它）。
 */
public class AliSqPo {

    private String nick;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * 把接口返回的账号数组转成列表，数组为 null 时返回空列表
     */
    public static List<AliSqPo> parseList(JSONArray array) {
        return CommonUtils.getListByArray(AliSqPo.class, array);
    }
}
