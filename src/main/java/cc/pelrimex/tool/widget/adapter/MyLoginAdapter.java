/*
 * Replaces the stock one-key login screen with a custom layout. onCreate hides the base body and
 * title, inflates R.layout.layout_onekey_login into the container, and sets a full-screen look
 * with a transparent status bar. Each onResume copies the masked phone number, wires the buttons
 * and builds the agreement text. The main button forwards to the base login button, and the wx and
 * ks buttons post RxBus events. An unchecked agreement box blocks these three buttons in login
 * mode, giving a toast in simpleLoginMode or a LoginConfirmDialog otherwise. AppConfig flags
 * choose between the bind view and the login view, and between the simple and full layouts.
 */
package cc.pelrimex.tool.widget.adapter;

import app.event.KuaishouLoginEvent;
import app.event.FinishLoginEvent;
import app.event.WechatLoginEvent;

import dialog.LoginConfirmDialog;

import support.AppConfig;
import app.support.LocaleHelper;
import app.support.SimUtils;
import app.support.ToastUtil;
import app.support.WebNavigator;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import util.ColorResolver;
import util.DensityUtils2;
import util.ResourceUtils;
import utils.StatusBarUtil;
import util.TouchAreaUtils;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.ui.activity.LoginActivity;

import cn.peldevo.verify.ui.component.LoginAdapter;

import com.blankj.utilcode.util.SpanUtils;

import core.RxBus;
import util.StringDecoder;

public class MyLoginAdapter extends LoginAdapter {

    /**
     * Fields from vgBody to tvSwitchAcc are taken from the base adapter in init(). The rest are
     * found in contentView or assigned in onResume.
     */
    private ViewGroup vgBody;
    private LinearLayout vgContainer;
    private Activity activity;
    private RelativeLayout rlTitle;
    private Button btnLogin;
    private TextView tvSecurityPhone;
    private ImageView ivLeftClose;
    private CheckBox cbAgreement;
    private TextView tvAgreement;
    private String operator;
    private TextView tvSwitchAcc;
    private View contentView;
    private Group loginGroup;
    private Group bindGroup;
    private ImageView lableIv;
    private ImageView wxLoginBtn;
    private ImageView ksLoginBtn;
    private TextView loginBtn;
    private CheckBox myChkAgreen;
    private ImageView backIv;
    /**
     * Link target for the operator terms span. buildSpanString sets it only for SIM status 1, 2 or
     * 3. Otherwise it keeps its earlier value, which starts as null.
     */
    private String url;
    //标志是否已弹框
    private boolean isShowingLoginDialog;


    /**
     * Picks the operator terms text and link from SimUtils.getSimStatus, with
     * AppConfig.useAltOperatorName choosing between two text variants for each status. It then
     * builds the tips line with SpanUtils, where each setClickSpan or setForegroundColor styles
     * the segment appended just before it.
     */
    private void buildSpanString() {
        // Stays empty when the SIM status is not 1, 2 or 3. The full layout then also leaves out
        // the separator after it.
        String privacyUrl="";
        if (SimUtils.getSimStatus(activity) == 1) {
            if (AppConfig.useAltOperatorName) {
                privacyUrl=StringDecoder.decode(new byte[]{},
                        new byte[]{});
            } else {
                privacyUrl=StringDecoder.decode(new byte[]{},
                        new byte[]{});
            }
            url = StringDecoder.decode(new byte[]{},
                    new byte[]{});
        } else if (SimUtils.getSimStatus(activity) == 2) {
            if (AppConfig.useAltOperatorName) {
                privacyUrl=StringDecoder.decode(new byte[]{},
                        new byte[]{});
            } else {
                privacyUrl=StringDecoder.decode(new byte[]{},
                        new byte[]{});
            }
            url = StringDecoder.decode(new byte[]{},
                    new byte[]{});
        } else if (SimUtils.getSimStatus(activity) == 3) {
            if (AppConfig.useAltOperatorName) {
                privacyUrl=StringDecoder.decode(new byte[]{},
                        new byte[]{});
            } else {
                privacyUrl=StringDecoder.decode(new byte[]{},
                        new byte[]{});
            }
            url = StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }


        TextView tips = contentView.findViewById(R.id.login_tips_tv);
        // Simple mode order is: tips1, then the clickable operator terms, a line break, plain
        // text, the clickable privacy policy, tips3 and the clickable user agreement. For example,
        // status 2 makes the first link open the url chosen in the status-2 branch.
        if (AppConfig.simpleLoginMode) {
            SpanUtils.with(tips)
                    .append(ResourceUtils.getString(R.string.login_tips1))
                    .setForegroundColor(ColorResolver.resolve(R.color.black))
                    .append(privacyUrl)
                    .setClickSpan(ColorResolver.resolve(R.color.color_51B049), false, v -> gotoWebview(url, StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .appendLine()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setForegroundColor(ColorResolver.resolve(R.color.black))
                    .append(ResourceUtils.getString(R.string.login_tips2))
                    .setClickSpan(ColorResolver.resolve(R.color.color_51B049), false, v -> gotoWebview(AppConfig.privacyPolicyUrl, ResourceUtils.getString(R.string.privacy_agreement)))
                    .append(ResourceUtils.getString(R.string.login_tips3))
                    .setForegroundColor(ColorResolver.resolve(R.color.black))
                    .append(ResourceUtils.getString(R.string.login_tips4))
                    .setClickSpan(ColorResolver.resolve(R.color.color_51B049), false, v -> gotoWebview(AppConfig.userAgreementUrl, ResourceUtils.getString(R.string.user_agreement))).create();
        } else {
            // Full mode starts with the operator terms. The separator follows only if privacyUrl
            // is non-empty, then a line break, the privacy policy link, and tips1 last.
            SpanUtils.with(tips)
                    .append(privacyUrl)
                    .setClickSpan(ColorResolver.resolve(R.color.color_51B049), false, v -> gotoWebview(url, StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .append(!TextUtils.isEmpty(privacyUrl) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : "")
                    .setForegroundColor(ColorResolver.resolve(R.color.black))
                    .appendLine()
                    .append(ResourceUtils.getString(R.string.login_tips2))
                    .setClickSpan(ColorResolver.resolve(R.color.color_51B049), false, v -> gotoWebview(AppConfig.privacyPolicyUrl, ResourceUtils.getString(R.string.privacy_agreement)))
                    .append(ResourceUtils.getString(R.string.login_tips1))
                    .setForegroundColor(ColorResolver.resolve(R.color.black)).create();
        }
        // A tapped clickable span gets a highlight background, and a transparent colour hides it.
        tips.setHighlightColor(ColorResolver.resolve(R.color.transparent));
    }

    private void gotoWebview(String url, String title) {
        WebNavigator.startWebViewWithTitle(activity, url, title);
    }


    /**
     * Must run before setImmTheme and onResume, which use activity, vgContainer, contentView and
     * the views found here.
     */
    private void init() {
        vgBody = getBodyView();
        vgContainer = (LinearLayout) getContainerView();
        activity = getActivity();
        rlTitle = getTitlelayout();
        btnLogin = getLoginBtn();
        tvSecurityPhone = getSecurityPhoneText();
        ivLeftClose = getLeftCloseImage();
        cbAgreement = getAgreementCheckbox();
        operator = getOperatorName();
        tvSwitchAcc = getSwitchAccText();
        // Hides the base body and title so only the inflated layout shows. The base login button
        // and checkbox are still driven from the custom controls.
        vgBody.setVisibility(View.GONE);
        rlTitle.setVisibility(View.GONE);
        contentView = View.inflate(activity, R.layout.layout_onekey_login, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vgContainer.addView(contentView, lp);
        backIv = contentView.findViewById(R.id.back_iv);
        myChkAgreen = contentView.findViewById(R.id.chk);
        loginGroup = contentView.findViewById(R.id.login_group);
        bindGroup = contentView.findViewById(R.id.bind_group);
        ksLoginBtn = contentView.findViewById(R.id.ks_login_btn);
        // Enlarges the tap area of the custom agreement checkbox by 20dp, converted to pixels.
        TouchAreaUtils.expand(myChkAgreen, DensityUtils2.dpToPx(20.0F));
        // setImmTheme lets content draw under the status bar, so the back icon is given top
        // padding through StatusBarUtil.
        StatusBarUtil.applyTopPadding(backIv);
        loginBtn = contentView.findViewById(R.id.login_btn);
        // needBindPhone picks the view here. In onResume it also lets the main button skip the
        // agreement check.
        if (AppConfig.needBindPhone) { //显示绑定页面
            showBindView();

        } else { //显示登录页面
            showLoginView();
        }
    }


    private void setImmTheme() {
        int systemVer = Build.VERSION.SDK_INT;
        if (systemVer >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the window draws its own system bar backgrounds, with a transparent,
            // non-translucent status bar under the laid-out content.
            activity.getWindow().getDecorView().setSystemUiVisibility(   //改变系统UI显示
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);  //全屏显示，状态栏覆在上面
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (systemVer >= Build.VERSION_CODES.M) {
            // On API 23 and later this call replaces the flags set above, leaving
            // LAYOUT_FULLSCREEN with LIGHT_STATUS_BAR, so status bar icons are drawn dark.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        vgContainer.setFitsSystemWindows(false);
        // On API 28 and later the window may lay out into short-edge display cutouts. The
        // attributes are read, changed and written back, because edits to them take effect only
        // through setAttributes.
        if (systemVer >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            CutoutUtils.setCutoutMode(layoutParams,
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            activity.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Bind mode reuses the same button with a new label, hides the login group and ks button, and
     * shows the bind group.
     */
    private void showBindView() {
        loginBtn.setText(ResourceUtils.getString(R.string.bind_immediately));
        loginGroup.setVisibility(View.GONE);
        ksLoginBtn.setVisibility(View.GONE);
        bindGroup.setVisibility(View.VISIBLE);
        // The null check skips the label image when lableIv has not been set.
        if (null != lableIv) {
            lableIv.setVisibility(View.GONE);
        }
    }

    /**
     * Does the reverse of showBindView. onResume may hide ksLoginBtn again in simpleLoginMode.
     */
    private void showLoginView() {
        loginBtn.setText(ResourceUtils.getString(R.string.login_now));
        loginGroup.setVisibility(View.VISIBLE);
        ksLoginBtn.setVisibility(View.VISIBLE);
        bindGroup.setVisibility(View.GONE);
        if (null != lableIv) {
            lableIv.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // init() must come first, because setImmTheme reads activity and vgContainer, which init
        // sets.
        init();
        setImmTheme();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. Each setOnClickListener below replaces the previous listener, so
        // repeated resumes do not stack handlers.
        LocaleHelper.resetLocale();
        TextView phone = contentView.findViewById(R.id.phone_num_tv);
        // Copies the base screen's masked number into the custom layout.
        phone.setText(getSecurityPhoneText().getText());
        phone.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Toast.makeText(activity,StringDecoder.decode(new byte[]{},new byte[]{})+ tvSecurityPhone.getText(), Toast.LENGTH_SHORT).show();
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login mode requires the custom agreement box. Bind mode skips the check and
                // ticks the base checkbox directly.
                if(!AppConfig.needBindPhone) {
                    boolean checked = myChkAgreen.isChecked();
                    if (!checked) {
                        if (AppConfig.simpleLoginMode) {
                            ToastUtil.show(ResourceUtils.getString(R.string.please_check_agreement2));
                        } else if(!MyLoginAdapter.this.isShowingLoginDialog){
                            MyLoginAdapter.this.isShowingLoginDialog = true;
                            LoginConfirmDialog dialog = new LoginConfirmDialog(getActivity(), new LoginConfirmDialog.Listener() {
                                @Override
                                public void cancel() {
                                    MyLoginAdapter.this.isShowingLoginDialog = false;
                                }

                                @Override
                                public void confirm() {
                                    // Ticks the box and clicks again, so the second pass gets past
                                    // the check and reaches btnLogin.
                                    myChkAgreen.setChecked(true);
                                    loginBtn.performClick();
                                }

                            });
                            dialog.show();
                        }
                        return;
                    }
                    // Copies consent to the hidden base checkbox before forwarding the click to
                    // btnLogin, the base screen's login button.
                    cbAgreement.setChecked(true);
                }else {
                    cbAgreement.setChecked(true);
                }
                btnLogin.performClick();
            }
        });
        //微信登录
        wxLoginBtn = contentView.findViewById(R.id.wx_login_btn);
        // Applies the same agreement gate as the main button, but in both bind and login modes. On
        // success it posts WechatLoginEvent instead of clicking btnLogin.
        wxLoginBtn.setOnClickListener(v -> {
            boolean checked = myChkAgreen.isChecked();
            if (!checked) {
                if (AppConfig.simpleLoginMode) {
                    ToastUtil.show(ResourceUtils.getString(R.string.please_check_agreement2));
                } else if(!isShowingLoginDialog){
                    isShowingLoginDialog = true;
                    LoginConfirmDialog dialog = new LoginConfirmDialog(getActivity(), new LoginConfirmDialog.Listener() {
                        @Override
                        public void cancel() {
                            MyLoginAdapter.this.isShowingLoginDialog = false;
                        }

                        @Override
                        public void confirm() {
                            myChkAgreen.setChecked(true);
                            wxLoginBtn.performClick();
                        }

                    });
                    dialog.show();
                }
                return;
            }
            RxBus.getInstance().post(new WechatLoginEvent());

        });
        // Runs after init, so in simple mode this overrides the VISIBLE set by showLoginView.
        if (AppConfig.simpleLoginMode) {
            ksLoginBtn.setVisibility(View.GONE);
        }
        //快手登录
        ksLoginBtn.setOnClickListener(v -> {
            // Applies the same agreement gate, and on success posts KuaishouLoginEvent.
            boolean checked = myChkAgreen.isChecked();
            if (!checked) {
                if (AppConfig.simpleLoginMode) {
                    ToastUtil.show(ResourceUtils.getString(R.string.please_check_agreement2));
                } else if(!isShowingLoginDialog){
                    isShowingLoginDialog = true;
                    LoginConfirmDialog dialog = new LoginConfirmDialog(getActivity(), new LoginConfirmDialog.Listener() {
                        @Override
                        public void cancel() {
                            MyLoginAdapter.this.isShowingLoginDialog = false;
                        }

                        @Override
                        public void confirm() {
                            myChkAgreen.setChecked(true);
                            ksLoginBtn.performClick();
                        }

                    });
                    dialog.show();
                }
                return;
            }
            RxBus.getInstance().post(new KuaishouLoginEvent());
        });
        ImageView switchAccountBtn = contentView.findViewById(R.id.verify_code_login_btn);
        switchAccountBtn.setOnClickListener(v -> {
            // Opens LoginActivity, then posts FinishLoginEvent(false) on RxBus.
            LoginActivity.launchLoginPage(activity, Boolean.FALSE, "", Boolean.TRUE);
            RxBus.getInstance().post(new FinishLoginEvent(false));
        });
        backIv.setOnClickListener(v -> {
            // Clears the bind flag and saved loginInfo before posting FinishLoginEvent(true), so a
            // later pass through init shows the login view.
            AppConfig.needBindPhone = false;
            AppConfig.loginInfo = null;
            RxBus.getInstance().post(new FinishLoginEvent(true));
        });
        TextView bindPhoneTv = contentView.findViewById(R.id.bind_phone_tv);
        bindPhoneTv.setOnClickListener(v -> {
            // Passes AppConfig.bindPhoneNumber, where the switch button passes an empty string and
            // opposite flags.
            LoginActivity.launchLoginPage(activity, Boolean.TRUE, AppConfig.bindPhoneNumber, Boolean.FALSE);
            RxBus.getInstance().post(new FinishLoginEvent(false));
        });
        // Rebuilt on each resume, so the operator text follows the SIM status at that moment.
        buildSpanString();

        View verifyCodeTxtV = contentView.findViewById(R.id.verify_code_login_txt);
        View wxTxtV = contentView.findViewById(R.id.wx_login_txt);
        View ksTxtV = contentView.findViewById(R.id.ks_login_txt);
        // Simple mode also hides the three caption views next to the alternative login buttons.
        if (AppConfig.simpleLoginMode) {
            verifyCodeTxtV.setVisibility(View.GONE);
            wxTxtV.setVisibility(View.GONE);
            ksTxtV.setVisibility(View.GONE);
        }
    }

}
