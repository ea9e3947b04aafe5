/*
 * Shows a fixed set of five branded card styles, one row per entry in layoutIds, and fills each
 * with the same poster and the same saved branding details. The layout resource id doubles as the
 * view type, so onCreateViewHolder inflates whatever getItemViewType returned. setPosterUrl swaps
 * the shared poster and rebinds every row. Branding text and the logo are read from the
 * BrandingPrefs preferences on every bind, so values saved there appear the next time rows rebind.
 */
package com.telverel.supermarket;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class BrandStyleAdapter extends RecyclerView.Adapter<BrandStyleAdapter.BrandStyleViewHolder> {

    // One layout resource per style
    private final int[] layoutIds = {
            R.layout.item_brand_style_1,
            R.layout.item_brand_style_2,
            R.layout.item_brand_style_3,
            R.layout.item_brand_style_4,
            R.layout.item_brand_style_5
    };
    
    /**
     * Empty means no poster has been set, and onBindViewHolder then leaves the poster view
     * untouched.
     */
    private String currentPosterUrl = "";

    public void setPosterUrl(String url) {
        // Only a changed URL triggers notifyDataSetChanged, which rebinds all five rows because
        // they share one poster.
        if (!this.currentPosterUrl.equals(url)) {
            this.currentPosterUrl = url;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource itself is the view type, so position 2 gives item_brand_style_3.
        // Positions stay in range because getItemCount is layoutIds.length.
        return layoutIds[position];
    }

    @NonNull
    @Override
    public BrandStyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Here viewType is a layout id, not an index, so it is inflated directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new BrandStyleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BrandStyleViewHolder holder, int position) {
        if (!currentPosterUrl.isEmpty()) {
            Glide.with(holder.itemView.getContext())
                    .load(currentPosterUrl)
                    .into(holder.imageViewLargePoster);
        }
        
        Context context = holder.itemView.getContext();
        // Preferences are read on each bind rather than cached, so edits made elsewhere show up
        // when rows rebind.
        SharedPreferences prefs = context.getSharedPreferences("BrandingPrefs", Context.MODE_PRIVATE);
        String name = prefs.getString("brand_name", "John Doe");
        String deg = prefs.getString("brand_deg", "CEO");
        String phone = prefs.getString("brand_phone", "+1 (234) 567-8900");
        String email = prefs.getString("brand_email", "john.doe@example.com");
        String imageUri = prefs.getString("brand_image_uri", "");

        // Each view is null-checked because a style layout may omit that id, and findViewById then
        // leaves the field null.
        if (holder.textViewBrandingName != null) holder.textViewBrandingName.setText(name);
        if (holder.textViewBrandingDeg != null) holder.textViewBrandingDeg.setText(deg);
        if (holder.textViewBrandingPhone != null) holder.textViewBrandingPhone.setText(phone);
        if (holder.textViewBrandingEmail != null) holder.textViewBrandingEmail.setText(email);
        
        if (holder.imageViewBrandingLogo != null) {
            // An empty saved URI sets a gray fill, so a recycled holder doesn't keep showing a
            // logo from an earlier bind.
            if (!imageUri.isEmpty()) {
                Glide.with(context)
                        .load(Uri.parse(imageUri))
                        .circleCrop()
                        .into(holder.imageViewBrandingLogo);
            } else {
                // Reset to placeholder if no URI is saved
                holder.imageViewBrandingLogo.setImageResource(android.R.color.darker_gray);
            }
        }
    }

    @Override
    public int getItemCount() {
        return layoutIds.length;
    }

    /**
     * Looks up views once per inflated style; fields stay null wherever that style's layout lacks
     * the id.
     */
    static class BrandStyleViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewLargePoster;

        ImageView imageViewBrandingLogo;
        TextView textViewBrandingName;
        TextView textViewBrandingDeg;
        TextView textViewBrandingPhone;
        TextView textViewBrandingEmail;

        public BrandStyleViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewLargePoster = itemView.findViewById(R.id.imageViewLargePoster);

            imageViewBrandingLogo = itemView.findViewById(R.id.logoImage);
            textViewBrandingName = itemView.findViewById(R.id.nameText);
            textViewBrandingDeg = itemView.findViewById(R.id.degText);
            textViewBrandingPhone = itemView.findViewById(R.id.phoneText);
            textViewBrandingEmail = itemView.findViewById(R.id.emailText);
        }
    }
}
