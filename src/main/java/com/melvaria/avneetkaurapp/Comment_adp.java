/*
 * Renders each ComentList as a row with the comment text and "By " plus the author name. It keeps
 * the list it is given rather than a copy, so the owner's in-place edits appear once the owner
 * calls notifyDataSetChanged.
 */
package com.melvaria.avneetkaurapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class Comment_adp extends RecyclerView.Adapter<Comment_adp.ComntHolder> {

    private Context context;
    private ArrayList<ComentList> items;


    public Comment_adp(Context context, ArrayList<ComentList> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ComntHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_cell,parent,false);
        return new ComntHolder(view);
    }


    @Override
    public void onBindViewHolder(ComntHolder holder, int position) {
        holder.txt_comment_text.setText(items.get(position).getComment());
        // The placeholder row from CommentActivity has an empty name, so it shows just "By ".
        holder.txt_user_name.setText("By "+items.get(position).getUser_name());
    }

    @Override
    public int getItemCount() {
        return  items.size();
    }

    /* ViewHolder */

    public class ComntHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding only sets text.
         */
        TextView txt_comment_text,txt_user_name;
        public ComntHolder(View itemView) {
            super(itemView);
            txt_comment_text=itemView.findViewById(R.id.txt_comment_text);
            txt_user_name=itemView.findViewById(R.id.txt_user_name);
        }
    }
}
