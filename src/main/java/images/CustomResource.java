package images;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * A resource of the images package, found by its file name on the class path.
 */
public class CustomResource {

	private URL url;

	public CustomResource(String name) {
		url = CustomResource.class.getResource(name);
	}

	public URL getURL() {
		return url;
	}

	public ImageIcon getImageIcon() {
		return new ImageIcon(url);
	}

	public Image getImage() {
		return getImageIcon().getImage();
	}
}
