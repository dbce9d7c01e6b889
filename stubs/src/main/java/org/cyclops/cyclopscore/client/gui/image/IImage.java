// Stand-in for CyclopsCore's IImage: something a GUI draws.
package org.cyclops.cyclopscore.client.gui.image;

public interface IImage {
}
