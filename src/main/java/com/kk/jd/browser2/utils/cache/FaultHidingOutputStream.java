/*
 * Wraps an editor's file stream so that an IOException from write, flush or close is swallowed and
 * recorded by setting the editor's hasErrors flag, which Editor.commit then checks.
 */
package com.kk.jd.browser2.utils.cache;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class FaultHidingOutputStream extends FilterOutputStream {
    final Editor editor;

    private FaultHidingOutputStream(Editor editor, OutputStream outputStream) {
        super(outputStream);
        this.editor = editor;
    }

    /* synthetic */ FaultHidingOutputStream(Editor editor, OutputStream outputStream, byte b) {
        this(editor, outputStream);
    }

    @Override
    public final void close() {
        try {
            this.out.close();
        } catch (IOException e) {
            // A failure on close also marks the edit as failed.
            this.editor.hasErrors = true;
        }
    }

    @Override
    public final void flush() {
        try {
            this.out.flush();
        } catch (IOException e) {
            this.editor.hasErrors = true;
        }
    }

    @Override
    public final void write(int i) {
        try {
            this.out.write(i);
        } catch (IOException e) {
            this.editor.hasErrors = true;
        }
    }

    /**
     * Overridden to pass the whole range through in one call instead of FilterOutputStream's
     * byte-by-byte default.
     */
    @Override
    public final void write(byte[] buffer, int offset, int length) {
        try {
            this.out.write(buffer, offset, length);
        } catch (IOException e) {
            this.editor.hasErrors = true;
        }
    }
}
