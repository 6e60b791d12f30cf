// AndEngine stand-in (not the engine's code): holds no buffers, since nothing is drawn.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
