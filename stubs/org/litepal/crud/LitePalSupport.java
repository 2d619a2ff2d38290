// Stand-in for LitePal (org.litepal): the base class of stored models; nothing in the app saves yet.
package org.litepal.crud;

/**
 * Base class of the models LitePal maps to tables.
 */
public class LitePalSupport {
}
