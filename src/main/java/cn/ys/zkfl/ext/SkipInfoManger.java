package cn.ys.zkfl.ext;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.schedulers.Schedulers;

/**
 * 跳转提示（SkipDialog）的文案与停留时长: fetchDataFromRemote 从服务端拉取各跳转类型的配置并按 type 保存，
 * getSkipInfo 取某类型的配置，没有配置（未拉取或拉取失败）时给出通用的默认提示。
 */
public class SkipInfoManger {

    /**
     * 默认停留时长（毫秒）
     */
    private static final long DEFAULT_DELAY_MILLISECOND = 1500;

    /**
     * Concurrent map because the fetch writes on an io thread while getSkipInfo reads from other
     * threads.
     */
    private final Map<Integer, SkipInfo> skipInfos = new ConcurrentHashMap<>();

    private static class SkipInfoMangerHolder {
        private static final SkipInfoManger INTANCE = new SkipInfoManger();
    }

    public static SkipInfoManger getIntance() {
        return SkipInfoMangerHolder.INTANCE;
    }

    private SkipInfoManger() {
    }

    /**
     * 异步拉取配置；成功后替换已保存的配置，失败时保留原有配置。
     */
    public void fetchDataFromRemote() {
        ServiceManager.createService(FqbbLocalHttpService.class)
                .getSkipInfos()
                .subscribeOn(Schedulers.io())
                .subscribe(ext -> {
                    // A failed answer or one without r leaves the old configuration in place.
                    if (ext.isSeqlOne() && ext.getR() != null) {
                        List<SkipInfo> list = ext.getR().toJavaList(SkipInfo.class);
                        // Types missing from the new list are dropped and fall back to the
                        // defaults.
                        skipInfos.clear();
                        for (SkipInfo info : list) {
                            // Null entries are skipped; a later entry with the same type replaces
                            // an earlier one.
                            if (info != null) {
                                skipInfos.put(info.getType(), info);
                            }
                        }
                    }
                }, e -> {
                });
    }

    /**
     * 总是返回一个对象: 服务端配置了该类型时用配置，否则用默认文案；配置里空缺的项也用默认值补上。
     */
    public SkipInfo getSkipInfo(int type) {
        SkipInfo remote = skipInfos.get(type);
        // A fresh object on every call, so callers can change it without touching the stored
        // configuration.
        SkipInfo info = new SkipInfo();
        info.setType(type);
        info.setMainTitle(remote != null && remote.getMainTitle() != null ? remote.getMainTitle()
                : MyApplication.getContext().getString(R.string.txt_skip_main_title));
        info.setSubTitle(remote != null && remote.getSubTitle() != null ? remote.getSubTitle()
                : MyApplication.getContext().getString(R.string.txt_skip_sub_title));
        // A delay of zero or less counts as unset, e.g. 0 becomes 1500 ms.
        info.setDelayMillisecond(remote != null && remote.getDelayMillisecond() > 0 ? remote.getDelayMillisecond()
                : DEFAULT_DELAY_MILLISECOND);
        return info;
    }

    /**
     * 一种跳转类型的提示: 主标题、副标题和动画停留时长（毫秒）。
     */
    public static class SkipInfo {
        private int type;
        private String mainTitle;
        private String subTitle;
        private long delayMillisecond;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public long getDelayMillisecond() {
            return delayMillisecond;
        }

        public void setDelayMillisecond(long delayMillisecond) {
            this.delayMillisecond = delayMillisecond;
        }
    }
}
