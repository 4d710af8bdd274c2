/*
 * Compound card layout that inflates its own children and exposes one setter per element: two
 * image views loaded by URI for the logo and the preview, and three text views for info, title and
 * subtitle. Every constructor runs the same init, so the child references exist before any setter
 * is called.
 */
package ch.rentevel.cpvr.rent;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.rentevel.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CardView extends LinearLayout implements CardMvp.View {

    private SimpleDraweeView stationLogo;
    private TextView info;
    private TextView title;
    private TextView subtitle;
    private SimpleDraweeView previewImage;

    public CardView(Context context) {
        super(context);
        init();
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the card layout with this view as parent, so its children are attached here and can
     * be found by findViewById. A constructor that skipped this would leave the fields null, and
     * every setter would then throw.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.cpvr_rent_flow_box, this);
        stationLogo = (SimpleDraweeView) findViewById(R.id.station_logo);
        info = (TextView) findViewById(R.id.info);
        title = (TextView) findViewById(R.id.title);
        subtitle = (TextView) findViewById(R.id.subtitle);
        previewImage = (SimpleDraweeView) findViewById(R.id.preview_image);
    }

    @Override
    public void setLogo(Uri uri) {
        stationLogo.setImageURI(uri);
    }

    @Override
    public void setInfo(String text) {
        info.setText(text);
    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void setSubtitle(String text) {
        subtitle.setText(text);
    }

    @Override
    public void setPreviewImage(Uri uri) {
        previewImage.setImageURI(uri);
    }
}
