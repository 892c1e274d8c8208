/*
 * Caches the views of one RecyclerView item, looked up once when the holder is built: the name
 * text, logo, two further images, the zhiboimg icon, the rel layout and the item root. img is
 * hidden at construction, so a binder must make it visible when needed. imageView22 is bound to
 * R.id.imageView24.
 */
package com.cyvonex.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;

class Holder extends RecyclerView.ViewHolder{
    TextView name;
    ImageView logo;
    ImageView imageView21;
    ImageView imageView22;
	ImageView img;
	/**
	 * The whole item view, kept so binders can set listeners or state on the row as a unit.
	 */
	View parent;
	RelativeLayout rel;
	ImageView zhiboimg;
    public Holder(View itemView) {
        super(itemView);
        img= (ImageView) itemView.findViewById(R.id.img);
        logo= (ImageView) itemView.findViewById(R.id.logo);
        name= (TextView) itemView.findViewById(R.id.name);
        imageView21= (ImageView) itemView.findViewById(R.id.imageView21);
        imageView22= (ImageView) itemView.findViewById(R.id.imageView24);
		parent = itemView;
		zhiboimg=(ImageView) itemView.findViewById(R.id.zhiboimg);
		img.setVisibility(View.GONE);
		rel = (RelativeLayout) itemView.findViewById(R.id.rel);
    }
}
