// Stand-in for EaseUI: a group of emoticons for the input menu (the stand-in has no emoticons).
package com.easeui.domain;

public class EaseEmojiconGroupEntity {
}
