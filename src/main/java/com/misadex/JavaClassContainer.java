package com.misadex;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;

/** A declaration container backed by a Java class: Kotlin's ClassBasedDeclarationContainer (jClass). */
public interface JavaClassContainer extends ClassBasedDeclarationContainer {

}
