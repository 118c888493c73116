/* Stand-in for Processing's image class: only the size that stopSanta reads. */
package processing.core;

public class PImage {
	public int width, height;

	public PImage(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
