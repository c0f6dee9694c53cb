package com.quarorel.android.lib.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A text actor, a label for instance.
 */
public class TextActor extends Actor {
	
	// the font, the text and its alignment
	public BitmapFont font;
	public String text;
	public BitmapFont.HAlignment textAlign;
	public float textAlignWidth;
	/**
	 * Last measured size of the text; it is measured again on each draw.
	 */
	private BitmapFont.TextBounds _textBounds;
	
	/**
	 * Constructor
	 * @param font Font
	 * @param s String text
	 * @param x Position x
	 * @param y Position y
	 */
	public TextActor(BitmapFont font, String s, float x, float y) {
		super(x, y, 0, 0);
		this.font = font;
		text = s;
		_textBounds = font.getBounds(s);
		// Bounds take the measured text size, but the corner sits at x,y until update recentres it
		// on position.
		bounds.set(x, y, _textBounds.width, _textBounds.height);
	}

	/**
	 * Constructor
	 * @param font Font
	 * @param s String text
	 * @param x Position x
	 * @param y Position y
	 * @param textAlignWidth width used to align the text
	 * @param textAlign horizontal alignment of the text
	 */
	public TextActor(BitmapFont font, String s, float x, float y, float textAlignWidth, BitmapFont.HAlignment textAlign) {
		super(x, y, 0, 0);
		this.font = font;
		text = s;
		this.textAlign = textAlign;
		this.textAlignWidth = textAlignWidth;
		_textBounds = font.getBounds(s);
		bounds.set(x, y, _textBounds.width, _textBounds.height);
	}
	
	/**
	 * Constructor
	 * @param font Font
	 * @param s String text
	 * @param x Position x
	 * @param y Position y
	 * @param width bounds width
	 * @param height bounds height
	 */
	public TextActor(BitmapFont font, String s, float x, float y, float width, float height) {
		// These constructors don't measure the text; the bounds keep the given width and height.
		super(x, y, width, height);
		this.font = font;
		text = s;
	}
	
	/**
	 * Constructor
	 * @param font Font
	 * @param s String text
	 * @param x Position x
	 * @param y Position y
	 * @param width bounds width
	 * @param height bounds height
	 * @param textAlignWidth width used to align the text
	 * @param textAlign horizontal alignment of the text
	 */
	public TextActor(BitmapFont font, String s, float x, float y, float width, float height, float textAlignWidth, BitmapFont.HAlignment textAlign) {
		super(x, y, width, height);
		this.font = font;
		text = s;
		this.textAlign = textAlign;
		this.textAlignWidth = textAlignWidth;
	}

	@Override
	public void click() {
		// Ignored while inactive or with no action; the action has to be assigned afterwards,
		// since no constructor here takes one.
		if (state!=STATE_INACTIVE && action!=null) action.perform();
	}

	@Override
	public void update(float delta) {
		if (state!=STATE_DEAD) {
			bounds.setX(position.x - bounds.width/2f);
			bounds.setY(position.y - bounds.height/2f);
		}
		
	}

	@Override
	public void draw(SpriteBatch batch) {

		if (state!=STATE_DEAD) {
			// Measured again on each draw so changes to text or font are picked up.
			_textBounds = font.getBounds(text);
			// Half the text height is added so that position.y sits at the text's vertical middle,
			// because the font draws downward from y. With an alignment, the text is laid out
			// within a textAlignWidth wide span centred on position.x.
			if (textAlign==null) font.draw(batch, text, position.x, position.y+_textBounds.height/2f);
			else font.drawMultiLine(batch, text, position.x-textAlignWidth/2f, position.y+_textBounds.height/2f, textAlignWidth, textAlign);
		}

	}

}
