package ch.taltarex.sinkships.ui.renderer;
