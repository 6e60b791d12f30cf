// AndEngine stand-in (not the engine's code): what entity modifiers set on an entity.
package org.andengine.entity;

public interface IEntity {
	void setX(float pX);
	void setY(float pY);
	void setScale(float pScale);
	void setRotation(float pRotation);
	void setSkewX(float pSkewX);
	void setAlpha(float pAlpha);
}
