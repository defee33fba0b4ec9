package cc.pelrimex.tool.model.bean;

/**
 * Groups thirteen task entries, each a ListTaskBean, with a loginData flag. The class and all its
 * methods are final. Only loginData has a setter; the task fields have getters alone, and no
 * constructor assigns them.
 */
public final class TaskInfoBean {
    private ListTaskBean addCustomerTask;
    private ListTaskBean afterWatchingVideoTask;
    private ListTaskBean continuousWatchVideoTask;
    /**
     * A primitive, unlike the task fields, so it reads false rather than null until setLoginData
     * is called.
     */
    private boolean loginData;
    private ListTaskBean openNoticeTask;
    private ListTaskBean punctualityTask;
    private ListTaskBean readTask;
    private ListTaskBean restTask;
    private ListTaskBean scoreCreditLimitTask;
    private ListTaskBean shareTask;
    private ListTaskBean signInTask;
    private ListTaskBean userRewardsTask;
    private ListTaskBean watchMiniVideoTask;
    private ListTaskBean watchVideoTask;

    /**
     * Returns the stored reference itself, not a copy, so changes made through it show in this
     * object.
     */
    public final ListTaskBean getAddCustomerTask() {
        return this.addCustomerTask;
    }

    public final ListTaskBean getAfterWatchingVideoTask() {
        return this.afterWatchingVideoTask;
    }

    public final ListTaskBean getContinuousWatchVideoTask() {
        return this.continuousWatchVideoTask;
    }

    /**
     * Named with get rather than is, although it returns a boolean.
     */
    public final boolean getLoginData() {
        return this.loginData;
    }

    public final ListTaskBean getOpenNoticeTask() {
        return this.openNoticeTask;
    }

    public final ListTaskBean getPunctualityTask() {
        return this.punctualityTask;
    }

    public final ListTaskBean getReadTask() {
        return this.readTask;
    }

    public final ListTaskBean getRestTask() {
        return this.restTask;
    }

    public final ListTaskBean getScoreCreditLimitTask() {
        return this.scoreCreditLimitTask;
    }

    public final ListTaskBean getShareTask() {
        return this.shareTask;
    }

    public final ListTaskBean getSignInTask() {
        return this.signInTask;
    }

    public final ListTaskBean getUserRewardsTask() {
        return this.userRewardsTask;
    }

    public final ListTaskBean getWatchMiniVideoTask() {
        return this.watchMiniVideoTask;
    }

    public final ListTaskBean getWatchVideoTask() {
        return this.watchVideoTask;
    }

    public final void setLoginData(boolean loginData) {
        this.loginData = loginData;
    }
}
