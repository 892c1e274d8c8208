package com.cyvonex.investoractivity.bean;

// 投资案例 bean
public class InvestmentCases {
}
