package me.drarebex.leafnote.model;

import org.jetbrains.annotations.NotNull;


public interface PathIdentifier {
   @NotNull
   String identifiedBy();
}
