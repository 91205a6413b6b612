package cn.lannenia.novel.basecomponent.common;

/**
 * Another name for BaseResult: a reply that carries status and desc.
 */
public class ErrorInfo extends BaseResult {
}
