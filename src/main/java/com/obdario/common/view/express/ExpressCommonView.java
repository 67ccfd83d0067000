/*
 * Bridges an emoji panel to an EditText: each selected item either deletes the face before the
 * cursor or inserts the face at the cursor, as an image span or as plain text. inputEdit must be
 * set through setEtInput before selections arrive. Every constructor stores context, which the
 * image-span path passes to SpanUtil.
 */
package com.obdario.common.view.express;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.makx.liv.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.view.face.FaceUtil;
import com.misadex.SpanUtil;

import java.util.Arrays;

public class ExpressCommonView extends View implements ExpressPanelFragment.ExpressItemListener {
    public Context context;
    public EditText inputEdit;

    public ExpressCommonView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onExpressItemSelected(int emoticonsPageType, ExpressionImageInfo expressionImageInfo) {
        // A null item is ignored.
        if (expressionImageInfo == null)
            return;
        // "DE" 开头表示删除键
        if (expressionImageInfo.faceId.startsWith("DE")) {
            // The delete key deletes the face and returns before any text is inserted.
            FaceUtil.deleteFaceBeforeCursor(inputEdit, true, null);
            return;
        }
        String faceStr = FaceUtil.getFaceText(expressionImageInfo.faceId);
        // An image span is used only when the page type is 1 and the faceId is listed in
        // internal_emoji_strings; the array is read from resources on every selection.
        if (emoticonsPageType == 1 && Arrays.asList(getResources().getStringArray(R.array.internal_emoji_strings)).contains(expressionImageInfo.faceId)) {
            SpannableString spannableString = SpanUtil.createImageSpan(context, FaceUtil.faceCode(expressionImageInfo.faceId, FaceUtil.FaceType.WXFace), faceStr);
            // Inserts at the selection start, so any selected text is kept and the face goes in
            // front of it.
            inputEdit.getText().insert(inputEdit.getSelectionStart(), spannableString);
        } else {
            inputEdit.getText().insert(inputEdit.getSelectionStart(), faceStr);
        }
    }

    public EditText getEtInput() {
        return inputEdit;
    }

    public void setEtInput(EditText etInput) {
        this.inputEdit = etInput;
    }

    /**
     * These constructors store context as well, so the image-span path has a context when the
     * view is inflated from XML.
     */
    public ExpressCommonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ExpressCommonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

}
