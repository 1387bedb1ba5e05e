package frame.base;

/**
 * A thread whose work may be tried again from inside run().
 */
public class FrameThread extends Thread {
	private int runs = 1;

	/** Runs run() once more if it has run fewer than times times; says whether it did. */
	public boolean again(int times) {
		if (runs >= times) {
			return false;
		}
		runs++;
		run();
		return true;
	}
}
