/*
 * An event that carries no data; its class alone is the message.
 */
package com.calderio.colorful.event;

public class SimpleEvent {
}
