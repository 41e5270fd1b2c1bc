/*
 * Holds the view references for one chat row, filled in by whoever inflates the row. All fields
 * are public and start as null.
 */
package com.sollerio.ui.custom;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PubSubListRowUi {
    public RelativeLayout msg_view,userView,normalUserView;
    public  TextView sender,message,senderName;
    public CircleImage userImgView;
    public  ImageView tickImage,subIcon;

}
