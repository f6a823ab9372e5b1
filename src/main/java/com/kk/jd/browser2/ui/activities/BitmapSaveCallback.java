/*
 * Receives a downloaded icon bitmap for a card and writes it as a PNG named after the card into
 * the start page image directory. It then records the card in StartPageRepository and sets the
 * button's image to the added state. Any exception puts the card back to unselected and the button
 * back to its add image, clickable again.
 */
package com.kk.jd.browser2.ui.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.card.model.CardItem;
import com.kk.jd.browser2.ui.launcher.StartPageRepository;
import com.kk.jd.browser2.utils.Logger;
import com.android.volley.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class BitmapSaveCallback implements Response.Listener {
    private final CardItem card;
    private final StartPageRepository repository;
    private final View view;
    final LauncherAddButtonListener parent;

    BitmapSaveCallback(final LauncherAddButtonListener parent, final CardItem card, final StartPageRepository repository, final View view) {
        super();
        this.parent = parent;
        this.card = card;
        this.repository = repository;
        this.view = view;
    }

    @Override
    public final void onResponse(final Object response) {
        final Bitmap bitmap = (Bitmap)response;
        try {
            // The canonical-path test keeps the file inside this directory. A name such as "../x"
            // resolves outside it and throws, which lands in the catch block.
            final File parent = new File("/data/data/com.kk.jd.browser2/files/startpage/img/");
            final String path = "/data/data/com.kk.jd.browser2/files/startpage/img/" + this.card.getName() + ".png";
            final File file = new File(path);
            if (!file.getCanonicalPath().startsWith(parent.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid image name: " + this.card.getName());
            }
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // try-with-resources closes the stream even when compress or flush throws.
            try (final FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
            // The repository entry is made only after the file has been written, so a failed write
            // leaves no entry naming a missing image.
            this.repository.addItem(this.card.getName(), this.card.getUrl(), this.card.getName() + ".png");
            ((ImageButton)this.view).setImageResource(R.drawable.btn_added);
            // Sets the flag on the LauncherAddActivity that owns the button listener.
            this.parent.activity.addedToHome = true;
        }
        catch (Exception ex) {
            this.card.setSelected(false);
            ((ImageButton)this.view).setImageResource(R.drawable.btn_add);
            this.view.setClickable(true);
            Logger.info(ex.getMessage());
        }
    }
}
