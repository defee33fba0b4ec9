package cc.pelrimex.tool.ui.activity;

/**
 * 听书时打开的半屏网页（购买等弹层），与 HalfWebActivity 相同；单独成类，
 * 让通知点击等处能把它认作听书页面之一带回前台。
 */
public class ListenHalfWebActivity extends HalfWebActivity {
}
