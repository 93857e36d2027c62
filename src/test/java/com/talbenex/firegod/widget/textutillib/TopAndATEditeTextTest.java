/*
 * Checks two things about TopAndATEditeText. setUserList appends each user at the cursor as @name
 * followed by a space. After one mention is deleted from the text, the getters return only the
 * friends and topics still present, with ids in the same order as names.
 */
package com.talbenex.firegod.widget.textutillib;

import static org.junit.Assert.assertEquals;

import android.text.Editable;

import com.talbenex.firegod.widget.textutillib.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TopAndATEditeTextTest {

    @Test
    public void handsBackOnlyTheFriendsAndTopicsStillInTheText() {
        TopAndATEditeText editText = new TopAndATEditeText(RuntimeEnvironment.getApplication());
        editText.setText("看 #旅行# ");
        editText.setSelection(editText.length());
        editText.setUserList(new ArrayList<>(Arrays.asList(new UserModel("@Tom", "12"), new UserModel("@Amy", "34"))));
        // Each user is added as "@name " at the end, where the cursor was placed.
        assertEquals("看 #旅行# @Tom @Amy ", editText.getText().toString());

        Editable text = editText.getText();
        int start = text.toString().indexOf("@Amy ");
        // Deletes the whole "@Amy " run, trailing space included.
        text.delete(start, start + "@Amy ".length());

        assertEquals(Collections.singletonList("@Tom"), editText.getRealNamelist());
        assertEquals(Collections.singletonList("12"), editText.getRealNameListID());
        assertEquals(Collections.singletonList("旅行"), editText.getRealTopList());
    }
}
