/*
 * Types into HomeView as a keyboard would and checks the field's text, cursor, hint and buttons
 * after each style tap. FontManager is also driven directly for the traditional dictionary. Each
 * test launches fresh, and AppTest frees FontManager before it.
 */
package com.norromex.mars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.ClipboardManager;
import android.view.View;

import com.norromex.mars.font.FontManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Writing in the four styles, traditional characters and copying, typed into HomeView
 * as the app creates it.
 */
public class WritingTest extends AppTest {
	/**
	 * The frame style is expected to put this pair before, between and after the characters inside
	 * brackets, e.g. "ab" gives "[" FRAME "a" FRAME "b" FRAME "]".
	 */
	static final String FRAME = "\u0304\u0332";

	@Test
	public void plainTextStaysAndShowsSendAndCopy() throws Exception {
		HomeView home = launch().get();
		type(home._edit, "你好");
		assertEquals("你好", home._edit.getText().toString());
		assertEquals(View.VISIBLE, home._send.getVisibility());
		assertEquals(View.VISIBLE, home._copy.getVisibility());

		home._edit.getText().clear();
		// Clearing the field hides send and copy again, so they show only while there is text.
		assertEquals(View.INVISIBLE, home._send.getVisibility());
		assertEquals(View.INVISIBLE, home._copy.getVisibility());
	}

	@Test
	public void marsConvertsFromTheDictionaryAndWhileTyping() throws Exception {
		HomeView home = launch().get();
		type(home._edit, "我爱你a");
		home._fontConvert2.performClick();
		// The Latin "a" has no dictionary entry and stays as typed.
		assertEquals("硪愛伱a", home._edit.getText().toString());
		assertEquals(home.getString(R.string.text_hint_mars1), home._edit.getHint().toString());

		home._edit.setSelection(1);
		type(home._edit, "好");
		assertEquals("硪恏愛伱a", home._edit.getText().toString());
		// Text typed at index 1 is converted as well, and the cursor ends right after it at 2.
		assertEquals(2, home._edit.getSelectionStart());

		// A new line, the dictionary file's last char, stays as it is.
		type(home._edit, "\n");
		assertEquals("硪恏\n愛伱a", home._edit.getText().toString());
	}

	@Test
	public void flowerKeepsTextAndCursorInStepWhenTypingAndDeleting() throws Exception {
		HomeView home = launch().get();
		home._fontConvert3.performClick();
		type(home._edit, "a");
		type(home._edit, "b");
		assertEquals("a\u0489b\u0489", home._edit.getText().toString());
		// Each character is followed by a mark, so "ab" has length 4, and the cursor sits at its
		// end.
		assertEquals(4, home._edit.getSelectionStart());

		home._edit.setSelection(2);
		type(home._edit, "c");
		assertEquals("a\u0489c\u0489b\u0489", home._edit.getText().toString());
		// Inserting at 2, between a's mark and b, gives "c" plus its mark, and the cursor stays
		// after that mark at 4.
		assertEquals(4, home._edit.getSelectionStart());

		home._edit.getText().delete(3, 4);
		assertEquals("a\u0489b\u0489", home._edit.getText().toString());
		// Deleting only c's mark at index 3 is expected to remove c as well, which moves the
		// cursor back to 2.
		assertEquals(2, home._edit.getSelectionStart());
		home._fontConvert1.performClick();
		// Switching back to the first style strips every mark.
		assertEquals("ab", home._edit.getText().toString());
	}

	@Test
	public void frameLocksTheFieldUntilAnotherStyle() throws Exception {
		HomeView home = launch().get();
		type(home._edit, "ab");
		home._fontConvert4.performClick();
		assertEquals("[" + FRAME + "a" + FRAME + "b" + FRAME + "]", home._edit.getText().toString());
		assertFalse(home._edit.isFocusable());

		home._edit.performClick();
		home._edit.performClick();
		assertEquals("请切换到其他字体输入", ShadowToast.getTextOfLatestToast());
		// Two taps on the locked field give only one toast.
		assertEquals(1, ShadowToast.shownToastCount());

		home._fontConvert1.performClick();
		assertTrue(home._edit.isFocusable());
		assertEquals("ab", home._edit.getText().toString());
	}

	@Test
	public void traditionalConvertsFromItsDictionary() throws Exception {
		HomeView home = launch().get();
		type(home._edit, "这个国家a");
		// The mode is set through FontManager directly, since no button on screen is used for it
		// here.
		FontManager.getInstance().modeChange(FontManager.FontType.TRAD_ZH);
		assertEquals("這個國家a", FontManager.getInstance().getConvertedText());
	}

	@Test
	public void copyPutsTheFieldOnTheClipboard() throws Exception {
		HomeView home = launch().get();
		type(home._edit, "我爱你");
		home._fontConvert2.performClick();
		home._copy.performClick();
		// The clipboard is read through the older android.text ClipboardManager API.
		ClipboardManager clip = (ClipboardManager) home.getSystemService(HomeView.CLIPBOARD_SERVICE);
		assertEquals("硪愛伱", clip.getText().toString());
		assertEquals("文字已经复制到剪切板", ShadowToast.getTextOfLatestToast());
	}
}
