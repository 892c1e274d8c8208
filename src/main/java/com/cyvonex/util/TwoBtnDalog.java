/*
 * Abstract confirm and cancel dialog. A subclass supplies ok() and cancel(). showdialog builds an
 * AlertDialog, shows it, then replaces its window content with the dialog_tijiaoshenhe layout,
 * with both buttons wired to those callbacks.
 */
package com.cyvonex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.tourongzj.R;

/**
 * 类的用途：工具类展示确认和取消的对话框
 */
public abstract class TwoBtnDalog {
    /**
     * Assigned only inside showdialog, so setText works only after showdialog has run.
     */
    private Button btn_queren, btn_xiugai;
    private TextView btntitle, btnhint;
    public AlertDialog dialog;
    /**
     * mactivity is used for inflating and for building the dialog itself.
     * btn_queren shows the cancel text and calls cancel(); btn_xiugai shows the ok text and calls
     * ok(). Neither button dismisses the dialog, so subclasses close it through the public dialog
     * field.
     */
    public void showdialog(Activity mactivity, String title, String dec, final String ok,String cancel) {
          View  layout = LayoutInflater.from(mactivity).inflate(R.layout.dialog_tijiaoshenhe, null);
        dialog = new AlertDialog.Builder(mactivity).create();
        // show() comes before setContentView because the AlertDialog sets up its own content when
        // first shown, which would otherwise replace the custom layout.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        btn_queren= (Button) layout.findViewById(R.id.btn_queren);
        btn_xiugai= (Button) layout.findViewById(R.id.btn_xiugai);
        btntitle= (TextView) layout.findViewById(R.id.btn_title);
        btnhint= (TextView) layout.findViewById(R.id.btn_hint);
        btn_queren.setText(cancel);
        btn_xiugai.setText(ok);
        btntitle.setText(title);
        btnhint.setText(dec);
        // Styling is set in code: the ok button gets the filled btn background with white text,
        // and the cancel button the chongxintijiao background with hei00 text.
        btn_xiugai.setBackgroundResource(R.drawable.btn);
        btn_xiugai.setTextColor(MyApplication.getApplication().getResources().getColor(R.color.white));
        btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
        btn_queren.setTextColor(MyApplication.getApplication().getResources().getColor(R.color.hei00));
        btn_xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ok();

            }

        });
        btn_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }
    public abstract void ok();
    public abstract void cancel();
    /**
     * Relabels the dialog already built by showdialog; the arguments are in the same order as in
     * showdialog.
     */
    public void  setText(String title,String dec,String ok,final String cancel){
        btn_queren.setText(cancel);
        btn_xiugai.setText(ok);
        btntitle.setText(title);
        btnhint.setText(dec);
    }

}
