/*
 * A dialog that shows the aboutusimage layout in the R.style.Theme style as soon as it is
 * constructed.
 */
package com.lorremex.browserplusnew;

import android.app.Dialog;
import android.content.Context;

public class AboutUsDialog extends Dialog{

    public AboutUsDialog(Context context){
        super(context, R.style.Theme);
        setContentView(R.layout.aboutusimage);
        
    }
}
