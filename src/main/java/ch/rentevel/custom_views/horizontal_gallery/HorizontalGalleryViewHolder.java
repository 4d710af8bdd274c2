/*
 * Holds one gallery item's views and fills them from a HorizontalGalleryEntity. The constructor
 * looks up the image, logo, time, title and subtitle views once; bindWithData then shows or hides
 * each one for the entry and reapplies night or day colors. setOnItemClickListener makes the whole
 * item clickable.
 */
package ch.rentevel.custom_views.horizontal_gallery;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;

import com.facebook.drawee.view.SimpleDraweeView;

public class HorizontalGalleryViewHolder extends RecyclerView.ViewHolder {

    private View view;
    private SimpleDraweeView image;
    private SimpleDraweeView logo;
    private TextView time;
    private TextView title;
    private TextView subTitle;

    public HorizontalGalleryViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        image = itemView.findViewById(R.id.image);
        logo = view.findViewById(R.id.small_logo);
        time = view.findViewById(R.id.time);
        title = view.findViewById(R.id.title);
        subTitle = view.findViewById(R.id.subtitle);
    }

    /**
     * Null and empty values hide the matching view, so a recycled holder shows none of its earlier
     * content for those fields.
     */
    public void bindWithData(HorizontalGalleryEntity data) {

        // Hidden fields use GONE rather than INVISIBLE, so the item layout closes the gap they
        // would leave.
        if (isSet(data.getImageUrl())) {
            image.setVisibility(View.VISIBLE);
            // Uri.parse does not check the string, so a malformed URL reaches the image view
            // unchanged.
            image.setImageURI(Uri.parse(data.getImageUrl()));
        } else {
            image.setVisibility(View.GONE);
        }
        if (isSet(data.getLogoUrl())) {
            logo.setImageURI(Uri.parse(data.getLogoUrl()));
            logo.setVisibility(View.VISIBLE);
        } else {
            logo.setVisibility(View.GONE);
        }
        if (isSet(data.getTime())) {
            time.setText(data.getTime());
            time.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.GONE);
        }
        if (isSet(data.getTitle())) {
            title.setText(data.getTitle());
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        if (isSet(data.getSubTitle())) {
            subTitle.setText(data.getSubTitle());
            subTitle.setVisibility(View.VISIBLE);
        } else {
            subTitle.setVisibility(View.GONE);
        }

        // Colors are reapplied on every bind, so a recycled holder follows the night-mode flag as
        // it stands when the item is bound.
        setMode();
    }

    private void setMode() {
        if (RentevelApplication.isNightModeOn) {
            title.setTextColor(Color.WHITE);
            subTitle.setTextColor(Color.WHITE);
            time.setTextColor(Color.WHITE);
            image.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.black));
        } else {
            title.setTextColor(Color.BLACK);
            subTitle.setTextColor(Color.BLACK);
            time.setTextColor(Color.BLACK);
            image.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.gray_lighter));
        }
    }

    /**
     * Sets the listener on the item root and replaces any earlier one, so a tap anywhere in the
     * item reaches it.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /**
     * Only null and the empty string count as unset: a value of " " counts as set and shows as
     * blank text.
     */
    private boolean isSet(String val) {
        return val != null && !val.isEmpty();
    }
}
