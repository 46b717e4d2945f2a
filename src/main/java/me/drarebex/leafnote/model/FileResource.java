package me.drarebex.leafnote.model;

import org.jetbrains.annotations.NotNull;

import java.io.File;


public interface FileResource {
   @NotNull
   File getFile();
}
