package me.drarebex.leafnote.model;

import org.jetbrains.annotations.Nullable;


public interface IChatResponse {
   @Nullable
   String getMessage();
}
