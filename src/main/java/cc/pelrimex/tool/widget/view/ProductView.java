package cc.pelrimex.tool.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cc.pelrimex.tool.R;

/**
 * The floating product entry of the main, audio-book and long-video pages (layout_product_view): shown
 * while there is a return-gift or retention offer (ProductType), hidden for NONE; a tap goes to the
 * page's OnProductClickListener, which opens the offer's dialog.
 */
public class ProductView extends FrameLayout {

    public enum ProductType {
        NONE,
        RETURN,
        RETENTION
    }

    public interface OnProductClickListener {
        void onProductClick();
    }

    private final ImageView productIv;
    private OnProductClickListener listener;

    public ProductView(Context context) {
        this(context, null);
    }

    public ProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_product_view, this, true);
        productIv = findViewById(R.id.product_iv);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onProductClick();
            }
        });
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        this.listener = listener;
    }

    public void setType(ProductType type) {
        if (type == ProductType.NONE) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        productIv.setImageResource(type == ProductType.RETURN ? R.drawable.return_dialog_default_ico : R.drawable.gift_icon);
    }
}
