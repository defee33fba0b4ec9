/*
 * Offers an app update in a dialog: it downloads the APK into app-specific external storage and
 * installs it, or hands off to a store app on the device. showDialog shows or reuses the tagged
 * fragment and copies the update data into public fields. onViewCreated then sets up the text and
 * listeners and calls checkDownloaded, which also sets downloadDir for downloadApk and installApk.
 * Each click either installs a finished file, starts a download, or calls openAppStore when
 * isPlatformMatch finds the device's manufacturer in upgradePlatform. forceUpdate and downloaded
 * decide which buttons updateButtons shows.
 */
package app.dialog;

import app.base.BaseDialogFragment;
import app.binding.VersionUpdateDialogBinding;
import app.support.AppState;
import support.AppConfig;
import app.support.ToastUtil;
import download.DownloadListener;
import download.Downloader;
import util.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.UpdateInfoBean;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;

import java.io.File;

/**
 * Handles clicks for all four buttons itself. All configuration is held in public fields set by
 * showDialog, not in the argument Bundle.
 */
public class UpdateDialog extends BaseDialogFragment<VersionUpdateDialogBinding> implements View.OnClickListener {

    /**
     * Fragment tag that showDialog uses to find an instance that is already attached, so repeated
     * calls reuse one dialog instead of stacking copies.
     */
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public String versionNum;
    public CloseListener closeListener;
    public int errorCount = 0;
    /**
     * Becomes true after the first download error and is never reset, so only the first failure in
     * this dialog's lifetime triggers an automatic re-download.
     */
    public boolean hasError = false;
    /**
     * True when the update type is 1; it hides the cancel/confirm pair and the close icon, leaving
     * only the single confirm button.
     */
    public boolean forceUpdate;
    /**
     * Whether the APK file exists at the path checkDownloaded builds; set there and by a completed
     * download.
     */
    public boolean downloaded;
    public String upgradePlatform;
    public String upgradeDesc;
    /**
     * Assigned only in checkDownloaded. downloadApk and installApk concatenate onto it, so before
     * that call it is null and the built path would start with the text "null".
     */
    public String downloadDir;
    public String downloadUrl;

    /**
     * Uses an empty Bundle; every setting arrives through the public fields instead.
     */
    public static UpdateDialog newInstance() {
        Bundle args = new Bundle();
        UpdateDialog fragment = new UpdateDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reuses the fragment found under TAG when it is an UpdateDialog, otherwise creates one. It
     * shows the dialog only while the activity is alive and the dialog is not already added.
     * show() only commits a transaction, so the fields assigned below are normally in place before
     * onViewCreated reads them.
     */
    public static UpdateDialog showDialog(FragmentActivity fragmentActivity, UpdateInfoBean updateInfoBean, CloseListener closeListener) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        UpdateDialog updateDialog = (fragment instanceof UpdateDialog) ? (UpdateDialog) fragment : newInstance();

        if (!fragmentActivity.isDestroyed() && !fragmentActivity.isFinishing() && !updateDialog.isAdded()) {
            updateDialog.show(fragmentManager, TAG);
        }

        // Type 1 marks a forced update; any other value allows the user to close the dialog.
        updateDialog.forceUpdate = (updateInfoBean.getType() == 1);
        updateDialog.downloadUrl = updateInfoBean.getUrl();
        updateDialog.versionNum = updateInfoBean.getVersionNum();
        updateDialog.closeListener = closeListener;
        updateDialog.upgradePlatform = updateInfoBean.getUpgradePlatform();
        updateDialog.upgradeDesc = updateInfoBean.getUpgradeDesc();
        return updateDialog;
    }

    /**
     * Centers the dialog at full width and content height, keeps the soft keyboard hidden, and
     * takes its animation from the theme resource. setCancelable(false) blocks back-press and
     * outside-tap dismissal, so only the cancel button and close icon close it.
     */
    @Override
    public void applyWindowStyle() {
        super.applyWindowStyle();
        Window window = getDialog().getWindow();

        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.windowAnimations = getThemeResId();
            window.setAttributes(attributes);
        }

        setCancelable(false);
    }
    /**
     * Routes all four buttons to onClick, which tells them apart by view id.
     */
    private void bindClickListeners() {
        getBinding().cancelBtn.setOnClickListener(this);
        getBinding().confirmBtn.setOnClickListener(this);
        getBinding().confirmBtnAlone.setOnClickListener(this);
        getBinding().closeIv.setOnClickListener(this);
    }

    /**
     * Resets the dialog to its idle state with the progress bar and text hidden. Example:
     * forceUpdate false and downloaded false show cancel and confirm, and hide the single button
     * and close icon. forceUpdate true shows only the single button.
     */
    public final void updateButtons() {
        getBinding().downloadSeekProgress.setVisibility(View.INVISIBLE);
        getBinding().progressTv.setVisibility(View.GONE);
        getBinding().cancelBtn.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        getBinding().confirmBtn.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        getBinding().confirmBtnAlone.setVisibility(forceUpdate ? View.VISIBLE : View.GONE);
        getBinding().closeIv.setVisibility(View.GONE);

        // Once the file exists, only the single button remains (onClick installs from it). The
        // close icon becomes the way out for non-forced updates because cancel is hidden.
        if (downloaded) {
            getBinding().cancelBtn.setVisibility(View.GONE);
            getBinding().confirmBtn.setVisibility(View.GONE);
            getBinding().confirmBtnAlone.setVisibility(View.VISIBLE);
            getBinding().closeIv.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        }

        // Button labels follow the app-wide language flag, not the device locale.
        if (AppState.chineseMode) {
            getBinding().confirmBtnAlone.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            getBinding().cancelBtn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            getBinding().confirmBtn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            getBinding().confirmBtnAlone.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            getBinding().cancelBtn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            getBinding().confirmBtn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Switches to the progress view and starts downloading downloadUrl. It serves for the first
     * download as well as later ones.
     */
    public void retryDownload() {
        showProgress();
        downloadApk(downloadUrl);
    }

    @Override
    public VersionUpdateDialogBinding createBinding() {
        return VersionUpdateDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Configures the shared Downloader with a target folder made from downloadDir, a separator and
     * versionNum, and the file name AppState.apkName. It then starts the download tied to this
     * fragment. The callbacks below update this dialog's state.
     */
    public final void downloadApk(final String str) {
        Downloader.getInstance()
                .setPath(downloadDir + StringDecoder.decode(new byte[]{}, new byte[]{}) + versionNum)
                .setName(AppState.apkName)
                .setUrl(str)
                .setListener(new DownloadListener() {
                    @Override
                    public void onComplete(File file) {
                        // Renames the finished file by appending a suffix. checkDownloaded and
                        // installApk build their own path from downloadDir, versionNum and
                        // apkName, so any change to the naming here must be mirrored there.
                        String filePath = file.getPath() + StringDecoder.decode(new byte[]{}, new byte[]{});
                        file.renameTo(new File(filePath));
                        // Marks the file as present so updateButtons shows the single button,
                        // which now installs.
                        downloaded = true;
                        updateButtons();
                    }

                    @Override
                    public void onProgress(final int i) {
                        // Posts progress to the UI thread, and drops it when the fragment is no
                        // longer attached to an activity.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> applyProgress(i));
                        }
                    }

                    public final void applyProgress(int i) {
                        setProgress(i);
                    }

                    @Override
                    public void onError(Throwable th) {
                        ToastUtil.show(getContext().getResources().getString(R.string.network_error));
                        // Retry the download once after the first failure
                        if (!hasError && errorCount == 0) {
                            downloadApk(str);
                        } else {
                            updateButtons();
                        }
                        // Set after the retry is issued. Nothing in this class changes errorCount,
                        // so this flag alone stops an endless retry loop.
                        hasError = true;
                    }
                })
                .start(this);
    }

    /**
     * Moves the progress bar to i and shows i followed by a fixed suffix in the text view.
     */
    public void setProgress(int i) {
        getBinding().downloadSeekProgress.setProgress(i);
        getBinding().progressTv.setText(i + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Callback run after the user dismisses the dialog through cancel or the close icon.
     */
    public interface CloseListener {
        void close();
    }

    // Normalizes the device ROM name for comparison with upgradePlatform
    public final String getRomName() {
        // Each case checks hashCode first and then equals, like a switch on string values: the
        // hash narrows the case and equals rules out collisions. An unmatched name gets -1. The
        // case that breaks without assigning keeps the default of 9.
        int index = 9;
        String romName = DeviceUtils.getManufacturer().toLowerCase();
        switch (romName.hashCode()) {
            case -1206476313:
                if (romName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case -759499589:
                if (romName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case 3484:
                if (romName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 681132:
                if (romName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case 762436:
                if (romName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 1036817:
                if (romName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 3418016:
                if (romName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 8;
                    break;
                }
                index = -1;
                break;
            case 3620012:
                if (romName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case 99462250:
                if (romName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                index = -1;
                break;
            case 108389869:
                if (romName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // Indexes 0 to 4 collapse to one shared name and 5 to 6 to another. Every other index,
        // including 9 and -1, returns the lowercased manufacturer unchanged. Example: a name
        // matching the 3484 case gets index 2 and returns the first shared name.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case 5:
            case 6:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            default:
                return romName;
        }
    }

    /**
     * Returns FALSE for a null or empty upgradePlatform. Otherwise it splits the list on a
     * separator and looks for an exact, case-sensitive match with getRomName. Callers unbox the
     * result.
     */
    public final Boolean isPlatformMatch() {
        if (TextUtils.isEmpty(upgradePlatform)) {
            return Boolean.FALSE;
        }
        String romName = getRomName();
        String[] split = upgradePlatform.split(StringDecoder.decode(new byte[]{}, new byte[]{}));

        for (String platform : split) {
            if (platform.equals(romName)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    // Opens the manufacturer's app store if installed, otherwise downloads the APK
    public void openAppStore(Context context) {
        // The defaults matter: the one case below that breaks without assigning keeps brandIndex
        // at 13, which maps to store type 4. An unknown brand gets -1, so storeType stays 6 and
        // reaches the last package branch, as does an empty manufacturer through storeType -1.
        int storeType = 6;
        int brandIndex = 13;
        // Passed to openUrl, which does nothing when this value is empty.
        String appId = StringDecoder.decode(new byte[]{}, new byte[]{});

        try {
            String brand = DeviceUtils.getManufacturer().toUpperCase();
            if (!TextUtils.isEmpty(brand)) {
                // Same hashCode-then-equals matching as getRomName, but on the uppercased
                // manufacturer.
                switch (brand.hashCode()) {
                    case -1706170181:
                        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            break;
                        }
                        brandIndex = -1;
                        break;
                    case 2460:
                        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            brandIndex = 10;
                            break;
                        }
                        brandIndex = -1;
                        break;
                    case 3484:
                        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            brandIndex = 12;
                            break;
                        }
                        brandIndex = -1;
                        break;
                    case 681132:
                        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            brandIndex = 16;
                            break;
                        }
                        brandIndex = -1;
                        break;
                    case 762436:
                        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            brandIndex = 11;
                            break;
                        }
                        brandIndex = -1;
                        break;
                    case 1036817:
                        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            brandIndex = 9;
                            break;
                        }
                        brandIndex = -1;
                        break;
                    case 1258282:
                        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            brandIndex = 6;
                            break;
                        }
                        brandIndex = -1;
                        break;
                    case 2432928:
                        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            brandIndex = 2;
                            break;
                        }
                        brandIndex = -1;
                        break;
                    case 2634924:
                        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            brandIndex = 0;
                            break;
                        }
                        brandIndex = -1;
                        break;
                    case 3418016:
                        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            brandIndex = 3;
                            break;
                        }
                        brandIndex = -1;
                        break;
                    case 3620012:
                        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            brandIndex = 1;
                            break;
                        }
                        brandIndex = -1;
                        break;
                    case 68924490:
                        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            brandIndex = 14;
                            break;
                        }
                        brandIndex = -1;
                        break;
                    case 73239724:
                        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            brandIndex = 4;
                            break;
                        }
                        brandIndex = -1;
                        break;
                    case 77852109:
                        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            brandIndex = 7;
                            break;
                        }
                        brandIndex = -1;
                        break;
                    case 103777484:
                        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            brandIndex = 5;
                            break;
                        }
                        brandIndex = -1;
                        break;
                    case 108389869:
                        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            brandIndex = 8;
                            break;
                        }
                        brandIndex = -1;
                        break;
                    case 2141820391:
                        if (brand.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            brandIndex = 15;
                            break;
                        }
                        brandIndex = -1;
                        break;
                    default:
                        brandIndex = -1;
                        break;
                }
                // Groups brand indexes into five store types; indexes outside 0 to 16 leave the
                // default of 6.
                switch (brandIndex) {
                    case 0:
                    case 1:
                        storeType = 1;
                        break;
                    case 2:
                    case 3:
                        storeType = 2;
                        break;
                    case 4:
                    case 5:
                    case 6:
                        storeType = 3;
                        break;
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        storeType = 4;
                        break;
                    case 14:
                    case 15:
                    case 16:
                        storeType = 5;
                        break;
                    default:
                        break;
                }
            } else {
                storeType = -1;
            }

            // Picks the store package for the store type. Type 2 starts with one package and
            // switches to another when a particular app is installed.
            String storePackage;
            if (storeType != 1) {
                if (storeType != 2) {
                    if (storeType != 3) {
                        if (storeType != 4) {
                            if (storeType != 5) {
                                storePackage = StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else {
                                storePackage = StringDecoder.decode(new byte[]{}, new byte[]{});
                            }
                        } else {
                            storePackage = StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                    } else {
                        storePackage = StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                } else {
                    storePackage = StringDecoder.decode(new byte[]{}, new byte[]{});
                    if (AppUtils.isAppInstalled(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        storePackage = StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }
            } else {
                storePackage = StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            // Opens the store only when the chosen package is not the sentinel value and is
            // installed. Otherwise the APK is downloaded directly.
            if (!storePackage.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (AppUtils.isAppInstalled(storePackage)) {
                    openUrl(context, appId, storePackage);
                } else {
                    retryDownload();
                }
            } else {
                retryDownload();
            }
        } catch (Exception ex) {
            retryDownload();
        }
    }

    /**
     * Points downloadDir at the app's external Documents folder plus a suffix, then checks for the
     * expected APK there. It also calls updateButtons, which hides the progress bar, so calling it
     * during a download would hide the progress view.
     */
    public final boolean checkDownloaded() {
        downloadDir = getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                + StringDecoder.decode(new byte[]{}, new byte[]{});
        File file = new File(downloadDir + versionNum + StringDecoder.decode(new byte[]{}, new byte[]{}) + AppState.apkName
                + StringDecoder.decode(new byte[]{}, new byte[]{}));

        downloaded = file.exists();
        updateButtons();
        return downloaded;
    }

    /**
     * Hides every button, including the close icon, so the dialog cannot be dismissed while a
     * download runs. Only updateButtons, called on completion, checkDownloaded or a repeated
     * error, brings them back.
     */
    public final void showProgress() {
        getBinding().downloadSeekProgress.setVisibility(View.VISIBLE);
        getBinding().progressTv.setVisibility(View.VISIBLE);
        getBinding().cancelBtn.setVisibility(View.GONE);
        getBinding().confirmBtn.setVisibility(View.GONE);
        getBinding().confirmBtnAlone.setVisibility(View.GONE);
        getBinding().closeIv.setVisibility(View.GONE);
    }

    /**
     * In Chinese mode the description is made INVISIBLE (it still takes space) and a localized
     * image is shown; otherwise upgradeDesc is shown. It also records globally that the dialog has
     * been displayed.
     */
    private void setupViews() {
        if (AppState.chineseMode) {
            getBinding().dialogContent.setVisibility(View.INVISIBLE);
            getBinding().topImg.setImageResource(R.drawable.update_dialog_img_zh);
        } else {
            getBinding().dialogContent.setVisibility(View.VISIBLE);
            getBinding().dialogContent.setText(upgradeDesc);
        }
        AppState.updateDialogShown = true;
    }

    /**
     * Installs from the same path checkDownloaded tested, so it relies on downloadDir having been
     * set there first.
     */
    public final void installApk() {
        AppUtils.installApp(downloadDir + versionNum + StringDecoder.decode(new byte[]{}, new byte[]{}) + AppState.apkName
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Does nothing when str is empty. Otherwise it builds a URI from a fixed prefix plus str and
     * an intent with a fixed action. It restricts the intent to package str2 when given, so that
     * store app handles it instead of a chooser.
     */
    public static void openUrl(Context context, String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Uri parse = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), parse);
        if (!TextUtils.isEmpty(str2)) {
            intent.setPackage(str2);
        }
        context.startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupViews();
        bindClickListeners();
        checkDownloaded();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.cancel_btn && view.getId() != R.id.close_iv) {
            if (view.getId() == R.id.confirm_btn) {
                if (!isPlatformMatch().booleanValue()) {
                    if (checkDownloaded()) {
                        updateButtons();
                    } else {
                        retryDownload();
                    }
                } else {
                    openAppStore(getContext());
                }
            } else if (view.getId() == R.id.confirm_btn_alone) {
                if (!checkDownloaded()) {
                    if (!isPlatformMatch().booleanValue()) {
                        retryDownload();
                    } else {
                        openAppStore(getContext());
                    }
                } else {
                    installApk();
                }
            }
        } else {
            // dismissAllowingStateLoss lets dismissal go through even after the activity has saved
            // its state. The global flag is cleared before the listener runs.
            dismissAllowingStateLoss();
            AppConfig.updateDialogShowing = false;
            if (closeListener != null) {
                closeListener.close();
            }
        }
    }
}
