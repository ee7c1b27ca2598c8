/**
 * Holds line counts and a character count for one file or a sum of files. The counts are filled in
 * directly through the public fields. Blank lines, truncated percentages of the line total,
 * average line length and the two ratios are derived from them.
 */
public class CodeInfo {
	public int lines;
	public int code;
	public int php;
	public int comments;
	public int characters;
	
	public int getLines() {
		return lines;
	}
	public int getCode() {
		return code;
	}
	public int getPHP() {
		return php;
	}
	public int getComments() {
		return comments;
	}
	public int getBlank() {
		// Blank means any line without code, so a line holding only a comment counts as blank
		// here.
		return lines - code;
	}
	public int getCharacters() {
		return characters;
	}
	public int getCodePercent() {
		return (int)((getCode() * 100.0f) / lines);
	}
	public int getPHPPercent() {
		return (int)((getPHP() * 100.0f) / lines);
	}
	public int getCommentsPercent() {
		return (int)((getComments() * 100.0f) / lines);
	}
	public int getBlankPercent() {
		return (int)((getBlank() * 100.0f) / lines);
	}
	public int getAverageLineLength() {
		return (int) (getCharacters() * 1.0f / lines);
	}
	public float getCodeCommentRatio() {
		if(comments == 0){
			return 0.0f;
		}
		return (float)code / comments;
	}
	public float getCodeLinesRatio() {
		return (float)code / lines;
	}
}
