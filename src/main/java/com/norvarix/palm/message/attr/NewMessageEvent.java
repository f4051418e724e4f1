/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.norvarix.palm.message.attr;

public class NewMessageEvent {
}
