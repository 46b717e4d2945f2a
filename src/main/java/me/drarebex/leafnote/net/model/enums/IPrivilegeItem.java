/*
 * Marker interface with no members; implementing types share only this type.
 */
package me.drarebex.leafnote.net.model.enums;

public interface IPrivilegeItem {}
