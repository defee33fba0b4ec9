package cc.pelrimex.tool.model.bean;

/**
 * Answer of version/checkUpgrade: type 1 = forced update, versionStatus 1 = up to date.
 * Java so that Kotlin callers may write both updateInfo.url and updateInfo.getUrl().
 */
public class UpdateInfoBean {
    private int type;
    private int versionStatus;
    private String versionNum;
    private String url;
    private String upgradePlatform;
    private String upgradeDesc;

    public int getType() {
        return type;
    }

    public int getVersionStatus() {
        return versionStatus;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public String getUrl() {
        return url;
    }

    public String getUpgradePlatform() {
        return upgradePlatform;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }
}
