/*
 * Supplies five branding strip pages, each inflated from its own layout, and all showing the same
 * name, title, contact line and logo read from the "BrandingPrefs" preferences. The position
 * doubles as the view type, so each page gets its own layout. Bind reads the preferences every
 * time, so saved changes appear when a page is bound again.
 */
package com.telverel.supermarket;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class VideoStripAdapter extends RecyclerView.Adapter<VideoStripAdapter.StripViewHolder> {

    private final Context context;

    public VideoStripAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as view type gives each page its own layout and keeps RecyclerView
        // from reusing a holder of one style for another.
        return position;
    }

    @NonNull
    @Override
    public StripViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        switch (viewType) {
            case 0: layoutId = R.layout.item_video_strip_1; break;
            case 1: layoutId = R.layout.item_video_strip_2; break;
            case 2: layoutId = R.layout.item_video_strip_3; break;
            case 3: layoutId = R.layout.item_video_strip_4; break;
            case 4: layoutId = R.layout.item_video_strip_5; break;
            default: layoutId = R.layout.item_video_strip; break;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new StripViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StripViewHolder holder, int position) {
        // Values are read on every bind, so edits saved elsewhere show once a page is rebound; the
        // defaults apply until a value is saved.
        SharedPreferences prefs = context.getSharedPreferences("BrandingPrefs", Context.MODE_PRIVATE);
        String name = prefs.getString("brand_name", "John Doe");
        String deg = prefs.getString("brand_deg", "CEO");
        String phone = prefs.getString("brand_phone", "+1 (234) 567-8900");
        String email = prefs.getString("brand_email", "john.doe@example.com");
        String logoUriStr = prefs.getString("brand_image_uri", "");

        holder.textViewBrandingName.setText(name);
        holder.textViewBrandingDeg.setText(deg);
        if (holder.textViewBrandingPhone != null) {
            // Phone and email are joined into one line in the phone view at 12sp and the email
            // view is hidden; layouts without a phone view skip this.
            String contactInfo = phone + "  |  " + email;
            holder.textViewBrandingPhone.setText(contactInfo);
            holder.textViewBrandingPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        }
        if (holder.textViewBrandingEmail != null) {
            holder.textViewBrandingEmail.setVisibility(View.GONE);
        }

        if (!logoUriStr.isEmpty()) {
            // Glide loads the saved logo URI cropped to a circle; with no saved URI, a gray colour
            // resource fills the logo view.
            Glide.with(context)
                    .load(Uri.parse(logoUriStr))
                    .circleCrop()
                    .into(holder.imageViewBrandingLogo);
        } else {
            holder.imageViewBrandingLogo.setImageResource(android.R.color.darker_gray);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at five styles, matching the layouts for view types 0 to 4.
        return 5;
    }

    public static class StripViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageViewBackground;
        public ImageView imageViewBrandingLogo;
        public TextView textViewBrandingName;
        public TextView textViewBrandingDeg;
        public TextView textViewBrandingPhone;
        public TextView textViewBrandingEmail;
        public LinearLayout stripContainer;

        public StripViewHolder(@NonNull View itemView) {
            // findViewById returns null for ids a layout lacks, which is why bind checks the phone
            // and email views for null.
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.bgImage);
            imageViewBrandingLogo = itemView.findViewById(R.id.logoImage);
            textViewBrandingName = itemView.findViewById(R.id.nameText);
            textViewBrandingDeg = itemView.findViewById(R.id.degText);
            textViewBrandingPhone = itemView.findViewById(R.id.phoneText);
            textViewBrandingEmail = itemView.findViewById(R.id.emailText);
            stripContainer = itemView.findViewById(R.id.strip);
        }
    }
}
