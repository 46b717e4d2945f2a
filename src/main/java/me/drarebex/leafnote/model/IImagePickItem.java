package me.drarebex.leafnote.model;


public interface IImagePickItem {
}
