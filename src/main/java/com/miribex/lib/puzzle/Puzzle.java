package com.miribex.lib.puzzle;

public class Puzzle {
}
