/*
 * Stand-in for the host EDA tool's model API, which cannot be had: the kinds of logged message.
 */
package com.torrazo.entityinterfaces.message;

public enum EMessageID
{
	ValidationRelated
}
