/*
 * Lists folder-like entries given as JSON objects, showing each one's name, an icon and an
 * optional size label. updateData replaces the list together with the path of the folder the
 * entries sit in. That path is used on click: an entry whose type is "folder" opens
 * FolderDetailsActivity with its name and the path extended by that name. The icon string is first
 * tried as a local file and otherwise handed to Glide as a URL.
 */
package com.telverel.supermarket;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder> {

    private List<JSONObject> companyList;

    /**
     * Slash-joined path of the folder whose children are listed. Empty means the top level, where
     * a child's path is just its name.
     */
    private String parentFolderPath = "";

    public CompanyAdapter(List<JSONObject> companyList) {
        this.companyList = companyList;
    }

    /**
     * The path comes with the list because clicks build child paths from it.
     */
    public void updateData(List<JSONObject> newList, String parentFolderPath) {
        this.companyList = newList;
        this.parentFolderPath = parentFolderPath;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CompanyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company, parent, false);
        return new CompanyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyViewHolder holder, int position) {
        try {
            JSONObject companyObj = companyList.get(position);
            String name = companyObj.optString("name", "");
            String icon = companyObj.optString("icon", "");

            holder.textViewName.setText(name);

            if (!icon.isEmpty()) {
                // The icon string is checked as a file path first, so an entry pointing at a
                // cached copy loads from disk rather than over the network.
                File cachedFile = new File(icon);
                if (cachedFile.exists()) {
                    // Load from local file path
                    Glide.with(holder.itemView.getContext())
                         .load(cachedFile)
                         .placeholder(android.R.color.darker_gray)
                         .into(holder.imageViewIcon);
                } else {
                    // Load from regular URL
                    Glide.with(holder.itemView.getContext())
                         .load(icon)
                         .placeholder(android.R.color.darker_gray)
                         .into(holder.imageViewIcon);
                }
            } else {
                // Clears any icon a recycled holder was showing when the entry has none.
                holder.imageViewIcon.setImageResource(android.R.color.darker_gray);
            }
            
            // The count view is optional in the layout, and findViewById leaves it null when the
            // id is absent.
            if (holder.textViewCount != null) {
                String size = companyObj.optString("size", "");
                if (!size.isEmpty()) {
                    holder.textViewCount.setText(size);
                    holder.textViewCount.setVisibility(View.VISIBLE);
                } else {
                    holder.textViewCount.setVisibility(View.GONE);
                }
            }
            
            holder.itemView.setOnClickListener(v -> {
                String type = companyObj.optString("type", "");
                // Entries of any other type get a listener that does nothing.
                if ("folder".equals(type)) {
                    // For example, parent "Fruits" with name "Apples" gives "Fruits/Apples"; at
                    // the top level it is just "Apples".
                    String nextPath = parentFolderPath.isEmpty() ? name : parentFolderPath + "/" + name;
                    Intent intent = new Intent(v.getContext(), FolderDetailsActivity.class);
                    intent.putExtra("folderName", name);
                    intent.putExtra("folderPath", nextPath);
                    v.getContext().startActivity(intent);
                }
            });

        } catch (Exception e) {
            // Any failure while binding is only logged, which can leave the row partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return companyList != null ? companyList.size() : 0;
    }

    static class CompanyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewIcon;
        TextView textViewName;
        TextView textViewCount;

        public CompanyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewIcon = itemView.findViewById(R.id.imageViewCompany);
            textViewName = itemView.findViewById(R.id.textViewCompanyName);
            textViewCount = itemView.findViewById(R.id.videoCount);
        }
    }
}
